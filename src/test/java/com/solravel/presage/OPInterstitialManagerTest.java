/*
 * Checks that the Presage interstitial module, reported under the network name "ogury", loads and
 * plays after targeting, and that a fetch without a placement is rejected.
 */
package com.solravel.presage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.solravel.ads.AdBundles.assertLines;
import static com.solravel.ads.AdBundles.play;
import static com.solravel.ads.AdBundles.playAd;

@RunWith(RobolectricTestRunner.class)
public class OPInterstitialManagerTest {

    private static final String M = "OPInterstitialManagerAndroid";

    @Test
    public void loadsAndPlays() throws Exception {
        // Presage's interstitial has no placement of its own: its events say "none".
        playAd(M, "ogury", "interstitial", "none", new String[]{M + ".setTargeting({\"age\": 30})"},
                "onAdRequested", "onAdLoaded", "onAdPresent", "onAdDismiss");
    }

    @Test
    public void fetchWithoutPlacementIsRejected() throws Exception {
        // The second callback gets the reason "missing placement".
        assertLines(play(M + ".fetch({})"), M + ".fetch callback 2: [\"missing placement\"]");
    }
}
