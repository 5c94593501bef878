// Stand-in for the YouAppi SDK entry point: no network; init keeps the token it is given and the
// instance hands out ads for an ad unit id.
package com.youappi.sdk;

import android.content.Context;

import com.youappi.sdk.ads.YAInterstitialVideoAd;
import com.youappi.sdk.ads.YARewardedVideoAd;

public class YouAPPi {
    private static final YouAPPi INSTANCE = new YouAPPi();

    private Context context;
    private String accessToken;
    private boolean ageRestrictedUser;

    public static void init(Context context, String accessToken, boolean debug, boolean test) {
        INSTANCE.context = context;
        INSTANCE.accessToken = accessToken;
    }

    public static YouAPPi getInstance() {
        return INSTANCE;
    }

    public void setAgeRestrictedUser(boolean ageRestrictedUser) {
        this.ageRestrictedUser = ageRestrictedUser;
    }

    public YAInterstitialVideoAd interstitialVideoAd(String adUnitId) {
        return new YAInterstitialVideoAd(adUnitId);
    }

    public YARewardedVideoAd rewardedVideoAd(String adUnitId) {
        return new YARewardedVideoAd(adUnitId);
    }
}
