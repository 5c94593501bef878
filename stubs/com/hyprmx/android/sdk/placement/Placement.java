// Stand-in for the HyprMX SDK's Placement: no network; a non-empty placement name gets an ad, an
// empty one none; showing plays as if the user watched it to the end (rewarded for a rewarded
// listener) and closed it.
package com.hyprmx.android.sdk.placement;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hyprmx.android.sdk.core.HyprMXErrors;

public class Placement {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final String mName;
    private PlacementListener mListener;
    private boolean mAvailable;

    public Placement(String name) {
        mName = name;
    }

    public void setPlacementListener(PlacementListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        mHandler.post(() -> {
            if (TextUtils.isEmpty(mName)) {
                mListener.onAdNotAvailable(this);
                return;
            }
            mAvailable = true;
            mListener.onAdAvailable(this);
        });
    }

    public boolean isAdAvailable() {
        return mAvailable;
    }

    public void showAd() {
        if (!mAvailable) {
            mHandler.post(() -> mListener.onAdDisplayError(this, HyprMXErrors.DISPLAY_ERROR));
            return;
        }
        mAvailable = false;
        mHandler.post(() -> mListener.onAdStarted(this));
        if (mListener instanceof RewardedPlacementListener) {
            RewardedPlacementListener rewarded = (RewardedPlacementListener) mListener;
            mHandler.post(() -> rewarded.onAdRewarded(this, "coins", 1));
        }
        mHandler.post(() -> mListener.onAdClosed(this, true));
    }
}
