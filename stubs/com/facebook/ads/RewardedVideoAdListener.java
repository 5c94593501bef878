// Stand-in for the Facebook Audience Network SDK's RewardedVideoAdListener.
package com.facebook.ads;

public interface RewardedVideoAdListener {
    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);

    void onError(Ad ad, AdError adError);

    void onRewardedVideoClosed();

    void onRewardedVideoCompleted();
}
