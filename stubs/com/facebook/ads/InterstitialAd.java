// Stand-in for the Facebook Audience Network SDK's InterstitialAd: no network; a non-empty placement
// id loads, an empty one gets a no-fill error; showing plays as if the user saw it and closed it.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class InterstitialAd implements Ad {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final String mPlacementId;
    private InterstitialAdListener mListener;
    private boolean mLoaded;

    public InterstitialAd(Context context, String placementId) {
        mPlacementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        mHandler.post(() -> {
            if (TextUtils.isEmpty(mPlacementId)) {
                mListener.onError(this, new AdError(1001, "No fill"));
                return;
            }
            mLoaded = true;
            mListener.onAdLoaded(this);
        });
    }

    public boolean isAdLoaded() {
        return mLoaded;
    }

    public boolean show() {
        if (!mLoaded) {
            return false;
        }
        mLoaded = false;
        mHandler.post(() -> mListener.onInterstitialDisplayed(this));
        mHandler.post(() -> mListener.onLoggingImpression(this));
        mHandler.post(() -> mListener.onInterstitialDismissed(this));
        return true;
    }
}
