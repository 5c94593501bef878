// Stand-in for the AdColony SDK's AdColonyInterstitial: a filled ad that shows once, as if the user
// saw it and closed it; showing, cancel and destroy end it.
package com.adcolony.sdk;

public class AdColonyInterstitial {

    private final AdColonyInterstitialListener mListener;
    private boolean mEnded;

    AdColonyInterstitial(AdColonyInterstitialListener listener) {
        mListener = listener;
    }

    public boolean isExpired() {
        return mEnded;
    }

    public boolean show() {
        if (mEnded) {
            return false;
        }
        mEnded = true;
        AdColony.HANDLER.post(() -> mListener.onOpened(this));
        AdColony.HANDLER.post(() -> mListener.onClosed(this));
        return true;
    }

    public boolean cancel() {
        mEnded = true;
        return true;
    }

    public boolean destroy() {
        mEnded = true;
        return true;
    }
}
