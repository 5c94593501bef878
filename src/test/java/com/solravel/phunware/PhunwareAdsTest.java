/*
 * Drives the Phunware interstitial and rewarded modules and the Kiip rewarded module with
 * AdBundles. Every test sends TARGETING before asking the Phunware modules for ads, and the
 * refusal test shows fetches sent earlier being refused. The rewarded flows expect only present,
 * reward and dismiss events, with no request or load events, and Kiip's reward is checked apart
 * from its event list.
 */
package com.solravel.phunware;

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
public class PhunwareAdsTest {

    /**
     * Rewarded-module targeting that each Phunware test sends before its ads are requested.
     */
    private static final String TARGETING = "PWRewardedManagerAndroid.setTargeting({\"userId\": \"u1\"})";

    @Test
    public void interstitialLoadsAndPlays() throws Exception {
        // Phunware counts as initialised once the rewarded module got its targeting.
        playAd("PWInterstitialManagerAndroid", "phunware", "interstitial", "p1",
                new String[]{TARGETING, "PWInterstitialManagerAndroid.setTargeting({})"},
                "onAdRequested", "onAdLoaded", "onAdPresent", "onAdDismiss");
    }

    @Test
    public void rewardedLoadsOnShowAndRewards() throws Exception {
        String out = playAd("PWRewardedManagerAndroid", "phunware", "rewarded", "p1", new String[]{TARGETING},
                "onAdPresent", "onAdRewarded", "onAdDismiss");
        // The reward carries currency "points", amount 1 and zero remaining views.
        assertThat(event(out, "onAdRewarded"),
                endsWith("\"data\":{\"currencyId\":\"points\",\"amount\":1,\"remainingViews\":0}}"));
    }

    @Test
    public void kiipSavesMomentAndRewards() throws Exception {
        String out = playAd("KPRewardedManagerAndroid", "kiip", "rewarded", "p1",
                new String[]{"KPRewardedManagerAndroid.setTargeting({\"userId\": \"u1\"})"},
                "onAdPresent", "onAdDismiss");
        // Kiip's targeting ends with a session-start event, and showing p1 opens a reward dialog
        // named after that placement.
        assertLines(out, "event kiipStartSessionFinished null", "host: dialog AlertDialog Reward for p1");
        // Kiip's reward names the moment; it reaches JS through an emitter of its own.
        assertThat(event(out, "onAdRewarded"), containsString("\"adNetwork\":\"kiip\",\"adEvent\":\"onAdRewarded\""));
        // The moment's content id is the placement p1; for the transaction id only the key is
        // matched.
        assertThat(event(out, "onAdRewarded"), containsString("\"data\":{\"contentId\":\"p1\",\"transactionId\":"));
    }

    @Test
    public void refusalsOfEachModule() throws Exception {
        // Fetches before TARGETING and before Kiip's own targeting are refused with "warming up";
        // after both, an empty placement fails on fetch and calls back null on show.
        String out = play("PWInterstitialManagerAndroid.fetch({\"placement\": \"p1\"})",
                "KPRewardedManagerAndroid.fetch({\"placement\": \"p1\"})",
                TARGETING,
                "PWInterstitialManagerAndroid.fetch({\"placement\": \"\"})",
                "PWRewardedManagerAndroid.show({\"placement\": \"\"})",
                "KPRewardedManagerAndroid.setTargeting({\"userId\": \"u1\"})",
                "KPRewardedManagerAndroid.show({\"placement\": \"\"})");
        assertLines(out, "PWInterstitialManagerAndroid.fetch callback 2: [\"warming up\"]",
                "KPRewardedManagerAndroid.fetch callback 2: [\"warming up\"]",
                "PWInterstitialManagerAndroid.fetch callback 2: [\"failed\"]",
                "PWRewardedManagerAndroid.show callback 1: [null]",
                "KPRewardedManagerAndroid.show callback 1: [null]");
        // The failure event reports "No fill" with code 0.
        assertThat(event(out, "onAdFailed"), containsString("\"error\":\"No fill\",\"errorCode\":0"));
    }
}
