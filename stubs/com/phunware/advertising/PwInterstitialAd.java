// Stand-in for the Phunware advertising SDK's PwInterstitialAd: no network; a non-empty zone loads,
// an empty one fails; showing a loaded ad plays as if the user saw it and closed it.
package com.phunware.advertising;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class PwInterstitialAd {

    public interface PwInterstitialAdListener {
        void interstitialDidLoad(PwInterstitialAd ad);

        void interstitialDidFail(PwInterstitialAd ad, String error);

        void interstitialDidClose(PwInterstitialAd ad);

        void interstitialActionWillLeaveApplication(PwInterstitialAd ad);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final String mZone;
    private PwInterstitialAdListener mListener;
    private boolean mTestMode;
    private boolean mLoaded;

    private PwInterstitialAd(String zone) {
        mZone = zone;
    }

    public static PwInterstitialAd getInstance(Activity activity, String zone) {
        return new PwInterstitialAd(zone);
    }

    public void setTestMode(boolean testMode) {
        mTestMode = testMode;
    }

    public void setListener(PwInterstitialAdListener listener) {
        mListener = listener;
    }

    public PwInterstitialAdListener getListener() {
        return mListener;
    }

    public void load() {
        mHandler.post(() -> {
            if (TextUtils.isEmpty(mZone)) {
                mListener.interstitialDidFail(this, "No fill");
                return;
            }
            mLoaded = true;
            mListener.interstitialDidLoad(this);
        });
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show() {
        if (!mLoaded) {
            return;
        }
        mLoaded = false;
        mHandler.post(() -> mListener.interstitialDidClose(this));
    }
}
