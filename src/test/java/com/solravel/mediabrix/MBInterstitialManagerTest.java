/*
 * Drives the MediaBrix interstitial module with AdBundles: a full load-and-play run, the prepare,
 * clear and reset life of one placement, and the failure of an empty placement.
 */
package com.solravel.mediabrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.solravel.ads.AdBundles.assertLines;
import static com.solravel.ads.AdBundles.event;
import static com.solravel.ads.AdBundles.play;
import static com.solravel.ads.AdBundles.playAd;
import static com.solravel.ads.AdBundles.token;
import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class MBInterstitialManagerTest {

    private static final String M = "MBInterstitialManagerAndroid";

    @Test
    public void loadsAndPlays() throws Exception {
        playAd(M, "mediabrix", "interstitial", "p1", new String[]{M + ".setTargeting({\"age\": 30})"},
                "onAdRequested", "onAdLoaded", "onAdPresent", "onAdDismiss");
    }

    @Test
    public void prepareClearAndReset() throws Exception {
        // Order matters: prepare loads p1, clear drops it, fetch loads again, reset forgets it,
        // and show then finds nothing.
        String out = play(M + ".prepare({\"placement\": \"p1\"})", M + ".hasAdReady(\"p1\")",
                M + ".clear(\"p1\")", M + ".hasAdReady(\"p1\")",
                M + ".fetch({\"placement\": \"p1\"})", M + ".reset()", M + ".hasAdReady(\"p1\")",
                M + ".show({\"placement\": \"p1\"})");
        // The value token reads from the prepare callback is kept to compare with the one fetch
        // reports.
        String prepared = token(out, M + ".prepare callback 1");
        // A cleared placement gets a new ad; a reset one counts as not loaded.
        assertNotEquals(prepared, token(out, M + ".fetch callback 1"));
        // hasAdReady answers true after prepare, false after clear and false after reset; show on
        // the reset placement calls back null.
        assertLines(out, M + ".hasAdReady callback 1: [true]", M + ".hasAdReady callback 1: [false]",
                M + ".hasAdReady callback 1: [false]", M + ".show callback 1: [null]");
    }

    @Test
    public void emptyPlacementIsUnavailable() throws Exception {
        String out = play(M + ".fetch({\"placement\": \"\"})");
        assertLines(out, M + ".fetch callback 2: [\"failed\"]");
        // The failure event carries the message "Ad unavailable" and error code 0.
        assertThat(event(out, "onAdFailed"), containsString("\"error\":\"Ad unavailable\",\"errorCode\":0"));
    }
}
