/*
 * Drives the YouAppi interstitial and rewarded modules with AdBundles: each is set up, targeted
 * and played through its full event sequence, and an empty placement makes both fail with an
 * onAdFailed event.
 */
package com.solravel.youappi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.solravel.ads.AdBundles.assertLines;
import static com.solravel.ads.AdBundles.event;
import static com.solravel.ads.AdBundles.play;
import static com.solravel.ads.AdBundles.playAd;
import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.endsWith;
import static org.hamcrest.MatcherAssert.assertThat;

@RunWith(RobolectricTestRunner.class)
public class YouAppiAdsTest {

    @Test
    public void interstitialLoadsAndPlays() throws Exception {
        // The app token and full targeting are given only here; the rewarded test sets up with an
        // empty map.
        playAd("YAInterstitialManagerAndroid", "youappi", "interstitial", "p1", new String[]{
                "YAInterstitialManagerAndroid.setup({\"appToken\": \"t1\"})",
                "YAInterstitialManagerAndroid.setTargeting({\"userId\": \"u1\", \"gender\": \"female\", \"age\": \"30\"})"},
                "onAdRequested", "onAdLoaded", "onAdPresent", "onAdDismiss");
    }

    @Test
    public void rewardedLoadsPlaysAndRewards() throws Exception {
        String out = playAd("YARewardedManagerAndroid", "youappi", "rewarded", "p1", new String[]{
                "YARewardedManagerAndroid.setup({})", "YARewardedManagerAndroid.setTargeting({\"userId\": \"u1\"})"},
                "onAdRequested", "onAdLoaded", "onAdPresent", "onAdRewarded", "onAdDismiss");
        // The rewarded event's data holds only the currency, "points".
        assertThat(event(out, "onAdRewarded"), endsWith("\"data\":{\"currencyId\":\"points\"}}"));
    }

    @Test
    public void emptyPlacementFails() throws Exception {
        String out = play("YAInterstitialManagerAndroid.fetch({\"placement\": \"\"})",
                "YARewardedManagerAndroid.fetch({\"placement\": \"\"})");
        // Both modules fail on their second callback with "failed".
        assertLines(out, "YAInterstitialManagerAndroid.fetch callback 2: [\"failed\"]",
                "YARewardedManagerAndroid.fetch callback 2: [\"failed\"]");
        for (String type : new String[]{"interstitial", "rewarded"}) {
            assertThat(out, containsString("\"adEvent\":\"onAdFailed\",\"adType\":\"" + type + "\""));
        }
        // The error text is the exception's string form, class name and message, with code 0.
        assertThat(event(out, "onAdFailed"), containsString("\"error\":\"java.lang.Exception: No Fill\",\"errorCode\":0"));
    }
}
