// Stand-in for the AdColony SDK's AdColony entry point: no network; configure records the app and
// zone ids, a request for a non-empty zone is filled and one for an empty zone is not.
package com.adcolony.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

public class AdColony {

    static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static boolean configure(Activity activity, AdColonyAppOptions options, String appId, String... zoneIds) {
        Log.i("AdColony", "Configured app " + appId + " with " + zoneIds.length + " zones");
        return true;
    }

    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener, AdColonyAdOptions options) {
        HANDLER.post(() -> {
            if (TextUtils.isEmpty(zoneId)) {
                listener.onRequestNotFilled(new AdColonyZone());
            } else {
                listener.onRequestFilled(new AdColonyInterstitial(listener));
            }
        });
        return true;
    }

    public static boolean requestNativeAdView(Context context, String zoneId, AdColonyNativeAdViewListener listener) {
        HANDLER.post(() -> {
            if (TextUtils.isEmpty(zoneId)) {
                listener.onRequestNotFilled(new AdColonyZone());
            } else {
                listener.onRequestFilled(new AdColonyNativeAdView(context));
            }
        });
        return true;
    }
}
