/*
 * Tests of the AdColony interstitial module, driven by bundle lines through the AdBundles helpers.
 * The printed output is parsed for callback answers and AdEmitter event lines.
 */
package com.solravel.adcolony;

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

@RunWith(RobolectricTestRunner.class)
public class ACInterstitialManagerTest {

    private static final String M = "ACInterstitialManagerAndroid";

    @Test
    public void loadsAndPlays() throws Exception {
        // setTargeting runs as setup before the fetch. The event list includes onAdLoaded, so the
        // constants must report PRELOADABLE as true.
        playAd(M, "adcolony", "interstitial", "p1", new String[]{M + ".setTargeting({\"age\": 30})"},
                "onAdRequested", "onAdLoaded", "onAdPresent", "onAdDismiss");
    }

    @Test
    public void cancelAbortsTheQueuedAd() throws Exception {
        String out = play(M + ".fetch({\"placement\": \"p1\"})", M + ".cancel(\"p1\")",
                M + ".show({\"placement\": \"p1\"})");
        // The aborted event carries the fetch's token, and a show after cancel answers null.
        String token = token(out, M + ".fetch callback 1");
        assertThat(event(out, "onAdAborted"), containsString("\"adPlacement\":\"p1\",\"adToken\":\"" + token + "\""));
        assertLines(out, M + ".show callback 1: [null]");
    }

    @Test
    public void emptyPlacementIsNotFilled() throws Exception {
        // An empty placement is answered on the fetch's second callback with "no fill" and
        // reported as a failed event with code 0.
        String out = play(M + ".fetch({\"placement\": \"\"})");
        assertLines(out, M + ".fetch callback 2: [\"no fill\"]");
        assertThat(event(out, "onAdFailed"), containsString("\"error\":\"Ad not filled\",\"errorCode\":0"));
    }
}
