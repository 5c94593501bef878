// Stand-in for the Facebook Audience Network SDK's RewardedVideoAd: no network; a non-empty placement
// id loads, an empty one gets a no-fill error; showing plays as if the user watched it to the end.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class RewardedVideoAd implements Ad {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final String mPlacementId;
    private RewardedVideoAdListener mListener;
    private boolean mLoaded;

    public RewardedVideoAd(Context context, String placementId) {
        mPlacementId = placementId;
    }

    public void setAdListener(RewardedVideoAdListener listener) {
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
        mHandler.post(() -> mListener.onLoggingImpression(this));
        mHandler.post(() -> mListener.onRewardedVideoCompleted());
        mHandler.post(() -> mListener.onRewardedVideoClosed());
        return true;
    }

    public void destroy() {
        mLoaded = false;
        mHandler.removeCallbacksAndMessages(null);
    }
}
