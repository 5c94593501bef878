/*
 * Drives the Facebook interstitial and rewarded managers through the shared AdBundles helpers.
 * playAd takes the module, network, ad type, placement, setup lines such as setTargeting, and the
 * event names it expects. play runs script lines and returns the output, which assertLines, event
 * and token then inspect. Along with the plays, the tests cover prepare and clear, and failure on
 * an empty placement.
 */
package com.solravel.facebookads;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.solravel.ads.AdBundles.assertLines;
import static com.solravel.ads.AdBundles.event;
import static com.solravel.ads.AdBundles.play;
import static com.solravel.ads.AdBundles.playAd;
import static com.solravel.ads.AdBundles.token;
import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.endsWith;
import static org.hamcrest.MatcherAssert.assertThat;

@RunWith(RobolectricTestRunner.class)
public class FacebookAdsTest {

    @Test
    public void interstitialLoadsAndPlays() throws Exception {
        playAd("FBInterstitialManagerAndroid", "facebookads", "interstitial", "p1",
                new String[]{"FBInterstitialManagerAndroid.setTargeting({\"age\": 30})"},
                "onAdRequested", "onAdLoaded", "onAdPresent", "onAdImpression", "onAdDismiss");
    }

    @Test
    public void rewardedLoadsPlaysAndRewards() throws Exception {
        // Rewarded reports its impression before presenting, unlike the interstitial, and sends
        // onAdRewarded before dismissing.
        String out = playAd("FBRewardedManagerAndroid", "facebookads", "rewarded", "p1",
                new String[]{"FBRewardedManagerAndroid.setTargeting({\"age\": 30})"},
                "onAdRequested", "onAdLoaded", "onAdImpression", "onAdPresent", "onAdRewarded", "onAdDismiss");
        // The reward event carries the currency id "points" as its data.
        assertThat(event(out, "onAdRewarded"), endsWith("\"data\":{\"currencyId\":\"points\"}}"));
    }

    @Test
    public void prepareQueuesAndClearDrops() throws Exception {
        String m = "FBInterstitialManagerAndroid";
        // The prepared placement is ready; clear drops it, so hasAdReady answers false and show
        // answers null.
        String out = play(m + ".prepare({\"placement\": \"p1\"})", m + ".hasAdReady(\"p1\")",
                m + ".clear(\"p1\")", m + ".hasAdReady(\"p1\")", m + ".show({\"placement\": \"p1\"})");
        token(out, m + ".prepare callback 1");
        assertLines(out, m + ".hasAdReady callback 1: [true]", m + ".hasAdReady callback 1: [false]",
                m + ".show callback 1: [null]");
    }

    @Test
    public void emptyPlacementFails() throws Exception {
        // An empty placement makes both fetches reject with "failed" through callback 2, and each
        // emits onAdFailed with No fill (1001).
        String out = play("FBInterstitialManagerAndroid.fetch({\"placement\": \"\"})",
                "FBRewardedManagerAndroid.fetch({\"placement\": \"\"})");
        assertLines(out, "FBInterstitialManagerAndroid.fetch callback 2: [\"failed\"]",
                "FBRewardedManagerAndroid.fetch callback 2: [\"failed\"]");
        for (String type : new String[]{"interstitial", "rewarded"}) {
            assertThat(out, containsString("\"adEvent\":\"onAdFailed\",\"adType\":\"" + type + "\""));
        }
        assertThat(event(out, "onAdFailed"), containsString("\"error\":\"No fill\",\"errorCode\":1001"));
    }
}
