// Stand-in for the Ogury Presage SDK's interstitial callback interface.
package io.presage.interstitial;

public interface PresageInterstitialCallback {
    void onAdAvailable();

    void onAdNotAvailable();

    void onAdLoaded();

    void onAdNotLoaded();

    void onAdError(int code);

    void onAdDisplayed();

    void onAdClosed();
}
