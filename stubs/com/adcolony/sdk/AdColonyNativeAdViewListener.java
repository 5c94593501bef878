// Stand-in for the AdColony SDK's AdColonyNativeAdViewListener: the callbacks of one native ad
// request.
package com.adcolony.sdk;

public abstract class AdColonyNativeAdViewListener {

    public abstract void onRequestFilled(AdColonyNativeAdView ad);

    public void onRequestNotFilled(AdColonyZone zone) {
    }
}
