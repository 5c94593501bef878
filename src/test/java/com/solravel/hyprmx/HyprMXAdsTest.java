/*
 * Drives the HyprMX interstitial and rewarded bridge modules through scripted JS lines with the
 * shared AdBundles helpers, and checks the ad events and callback lines they print. playAd gets a
 * module, network name, ad type, placement, the setup lines to run first and the event names
 * expected in order. play runs raw lines and returns the output that assertLines and event then
 * search.
 */
package com.solravel.hyprmx;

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
public class HyprMXAdsTest {

    /**
     * Setup through the interstitial module; the rewarded test sends it too, ahead of the rewarded
     * module's own empty setup.
     */
    private static final String SETUP =
            "HMInterstitialManagerAndroid.setup({\"distributorId\": \"d1\", \"userId\": \"u1\"})";

    @Test
    public void interstitialLoadsAndPlays() throws Exception {
        playAd("HMInterstitialManagerAndroid", "hyprmx", "interstitial", "p1", new String[]{SETUP},
                "onAdRequested", "onAdLoaded", "onAdPresent", "onAdDismiss");
    }

    @Test
    public void rewardedLoadsPlaysAndRewards() throws Exception {
        // HyprMX is set up once, through the interstitial module.
        String out = playAd("HMRewardedManagerAndroid", "hyprmx", "rewarded", "p1",
                new String[]{SETUP, "HMRewardedManagerAndroid.setup({})"},
                "onAdRequested", "onAdLoaded", "onAdPresent", "onAdRewarded", "onAdDismiss");
        // The reward reaches JS with amount 1 and currency "coins" as the final field of the
        // event.
        assertThat(event(out, "onAdRewarded"), endsWith("\"data\":{\"amount\":1,\"currencyId\":\"coins\"}}"));
    }

    @Test
    public void refusals() throws Exception {
        // The first fetch runs before SETUP, so it is refused with "warming up"; after setup, an
        // empty placement fails on both modules.
        String out = play("HMRewardedManagerAndroid.fetch({\"placement\": \"p1\"})", SETUP,
                "HMInterstitialManagerAndroid.fetch({\"placement\": \"\"})",
                "HMRewardedManagerAndroid.fetch({\"placement\": \"\"})");
        assertLines(out, "HMRewardedManagerAndroid.fetch callback 2: [\"warming up\"]",
                "HMInterstitialManagerAndroid.fetch callback 2: [\"failed\"]",
                "HMRewardedManagerAndroid.fetch callback 2: [\"failed\"]");
        // An unavailable ad reaches JS as a dismissal.
        for (String type : new String[]{"interstitial", "rewarded"}) {
            // Each refusal also emits onAdDismiss with a null placement key and an empty
            // placement.
            assertThat(out, containsString("\"adEvent\":\"onAdDismiss\",\"adType\":\"" + type
                    + "\",\"adPlacementKey\":null,\"adPlacement\":\"\""));
        }
    }
}
