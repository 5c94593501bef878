/*
 * Exercises AdTrackingManagerAndroid through AppHost scripts. Before refreshTrackingInfo, every
 * getter rejects through its second callback; afterwards, they answer the advertising id found in
 * the "advertising_id" shared preferences, with tracking enabled. A stored empty id makes the
 * refresh fail while getAdvertisingId still answers it. A static cached result is cleared before
 * each test, so the first test starts with nothing refreshed.
 */
package com.solravel.engage;

import android.app.Application;
import android.content.Context;

import com.solravel.start.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AdTrackingManagerTest {

    /**
     * The error argument each getter receives through its second callback while nothing has been
     * refreshed.
     */
    private static final String NOT_AVAILABLE = "[\"Google Play Services AdvertisingIdClient not available\"]";

    @Before
    public void forgetTheCachedInfo() throws Exception {
        // The cache is static and outlives the app of an earlier test.
        Field cache = AdTrackingManager.class.getDeclaredField("sCachedAdInfo");
        cache.setAccessible(true);
        // Null target because the field is static.
        cache.set(null, null);
    }

    @Test
    public void failsBeforeARefreshThenAnswersTheAdvertisingId() throws Exception {
        String out = AppHost.runBundle("AdTrackingManagerAndroid.getTrackingInfo()\n"
                + "AdTrackingManagerAndroid.getAdvertisingId()\n"
                + "AdTrackingManagerAndroid.trackingEnabled()\n"
                + "AdTrackingManagerAndroid.refreshTrackingInfo()\n"
                + "AdTrackingManagerAndroid.getTrackingInfo()\n"
                + "AdTrackingManagerAndroid.getAdvertisingId()\n"
                + "AdTrackingManagerAndroid.trackingEnabled()\n", null);
        // Read after the run from the same preferences file, so the expectation matches whatever
        // id the run left there.
        String id = RuntimeEnvironment.getApplication().getSharedPreferences("advertising_id", Context.MODE_PRIVATE).getString("id", null);
        String info = "[{\"advertisingId\":\"" + id + "\",\"trackingEnabled\":true}]";
        assertEquals(List.of("getTrackingInfo callback 2: " + NOT_AVAILABLE,
                "getAdvertisingId callback 2: " + NOT_AVAILABLE,
                "trackingEnabled callback 2: " + NOT_AVAILABLE,
                "refreshTrackingInfo callback 1: " + info,
                "getTrackingInfo callback 1: " + info,
                "getAdvertisingId callback 1: [\"" + id + "\"]",
                "trackingEnabled callback 1: [true]"), lines(out));
    }

    @Test
    public void anEmptyIdFailsOnlyTheTrackingInfo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the empty id is in place before the script runs.
        app.getSharedPreferences("advertising_id", Context.MODE_PRIVATE).edit().putString("id", "").commit();
        String out = AppHost.runBundle("AdTrackingManagerAndroid.refreshTrackingInfo()\n"
                + "AdTrackingManagerAndroid.getAdvertisingId()\n", null);
        // The refresh fails through callback 2 with "AdId not valid", yet getAdvertisingId still
        // answers the empty string through callback 1.
        assertEquals(List.of("refreshTrackingInfo callback 2: [\"Google Play Services AdId not valid\"]",
                "getAdvertisingId callback 1: [\"\"]"), lines(out));
    }

    /**
     * Keeps only the module's lines and leaves "method callback n: args".
     */
    private static List<String> lines(String out) {
        return out.lines().filter(l -> l.startsWith("AdTrackingManagerAndroid."))
                .map(l -> l.substring("AdTrackingManagerAndroid.".length())).collect(Collectors.toList());
    }
}
