// Stand-in for the Facebook Audience Network SDK's NativeAd: no network; a non-empty placement id
// loads, an empty one gets a no-fill error; a view registered for interaction logs an impression
// and reports its clicks to the listener.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

public class NativeAd implements Ad {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final String mPlacementId;
    private NativeAdListener mListener;
    private View mRegisteredView;

    public NativeAd(Context context, String placementId) {
        mPlacementId = placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        mHandler.post(() -> {
            if (TextUtils.isEmpty(mPlacementId)) {
                mListener.onError(this, new AdError(1001, "No fill"));
                return;
            }
            mListener.onAdLoaded(this);
        });
    }

    public void registerViewForInteraction(View view) {
        unregisterView();
        mRegisteredView = view;
        view.setOnClickListener(v -> mListener.onAdClicked(this));
        mHandler.post(() -> mListener.onLoggingImpression(this));
    }

    public void unregisterView() {
        if (mRegisteredView != null) {
            mRegisteredView.setOnClickListener(null);
            mRegisteredView = null;
        }
    }

    public void destroy() {
        unregisterView();
        mHandler.removeCallbacksAndMessages(null);
    }
}
