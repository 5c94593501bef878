/*
 * Checks that LRIntentManager exports the two settings actions as constants and that openNewIntent
 * starts one activity for each action it is given, as the host prints it.
 */
package com.solravel.intent;

import com.solravel.start.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LRIntentManagerTest {

    @Test
    public void constantsAndOpenNewIntentStartTheSettingsScreens() throws Exception {
        String out = AppHost.runBundle("LRIntentManager\n"
                + "LRIntentManager.openNewIntent(\"android.settings.SETTINGS\")\n"
                + "LRIntentManager.openNewIntent(\"android.settings.APPLICATION_DETAILS_SETTINGS\")\n", null);
        // The host lists the started activities from the last one back.
        assertTrue(out, out.contains("LRIntentManager constants {\"ACTION_SETTINGS\":\"android.settings.SETTINGS\","
                + "\"ACTION_APPLICATION_DETAILS_SETTINGS\":\"android.settings.APPLICATION_DETAILS_SETTINGS\"}\n"));
        // The details screen gets an empty package: data URI, while plain settings gets none; both
        // carry the same flags.
        assertTrue(out, out.contains(
                "host: activity Intent { act=android.settings.APPLICATION_DETAILS_SETTINGS dat=package: flg=0x10000000 }\n"
                + "host: activity Intent { act=android.settings.SETTINGS flg=0x10000000 }\n"));
    }
}
