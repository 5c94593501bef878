// Stand-in for the Mediabrix SDK's MediabrixAPI: no network; initialization succeeds, a non-empty
// zone loads and an empty one is unavailable; showing a loaded zone plays as if the user saw the ad
// and closed it, showing one that is not loaded throws.
package com.mediabrix.android.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class MediabrixAPI implements IMediabrixAPI {

    private static final MediabrixAPI sInstance = new MediabrixAPI();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Set<String> mLoadedZones = new HashSet<>();
    private IAdEventsListener mListener;

    public static void setDebug(boolean debug) {
        Log.i("MediabrixAPI", "Debug " + debug);
    }

    public static IMediabrixAPI getInstance() {
        return sInstance;
    }

    @Override
    public void initialize(Context context, String baseUrl, String appId, IAdEventsListener listener) {
        mListener = listener;
        mHandler.post(() -> mListener.onStarted(appId));
    }

    @Override
    public void load(Activity activity, String zone) {
        mHandler.post(() -> {
            if (TextUtils.isEmpty(zone)) {
                mListener.onAdUnavailable(zone);
                return;
            }
            mLoadedZones.add(zone);
            mListener.onAdReady(zone);
        });
    }

    @Override
    public void show(Activity activity, String zone) {
        if (!mLoadedZones.remove(zone)) {
            throw new IllegalStateException("No ad loaded for zone " + zone);
        }
        mHandler.post(() -> mListener.onAdShown(zone));
        mHandler.post(() -> mListener.onAdClosed(zone));
    }

    @Override
    public void onPause(Context context) {
    }

    @Override
    public void onResume(Context context) {
    }
}
