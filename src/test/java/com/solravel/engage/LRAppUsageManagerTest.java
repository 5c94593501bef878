/*
 * Seeds Robolectric's UsageStatsManager with two resume events and three usage records, all placed
 * at offsets from a base time. It runs LRAppUsageManagerAndroid scripts and compares the JSON
 * answers with strings built from the same offsets. Stats answers come in no fixed order, so
 * assertHolds checks their parts instead of the exact text. Package-name filters are checked per
 * query, and an unseeded manager makes needPermission answer true.
 */
package com.solravel.engage;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;

import com.solravel.start.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LRAppUsageManagerTest {

    private static final String M = "LRAppUsageManagerAndroid.";

    /**
     * Base time shared by seed, stats and event, which add the millisecond offsets to it.
     */
    private long now;

    private void seed() {
        // Set 100 seconds back so every seeded time, up to now + 1000 ms, lies before the queries
        // run.
        now = System.currentTimeMillis() - 100_000;
        ShadowUsageStatsManager usage = shadowOf(
                RuntimeEnvironment.getApplication().getSystemService(UsageStatsManager.class));
        usage.addEvent("com.a", now, UsageEvents.Event.ACTIVITY_RESUMED);
        usage.addEvent("com.b", now + 1000, UsageEvents.Event.ACTIVITY_RESUMED);
        usage.addUsageStats(UsageStatsManager.INTERVAL_BEST, usage("com.a", now, now + 100, 40));
        usage.addUsageStats(UsageStatsManager.INTERVAL_BEST, usage("com.a", now + 200, now + 300, 2));
        usage.addUsageStats(UsageStatsManager.INTERVAL_BEST, usage("com.b", now + 400, now + 500, 7));
    }

    /**
     * lastTimeUsed is set to the last timestamp, which is what stats expects for it.
     */
    private static android.app.usage.UsageStats usage(String name, long first, long last, long foreground) {
        return UsageStatsBuilder.newBuilder().setPackageName(name).setFirstTimeStamp(first)
                .setLastTimeStamp(last).setLastTimeUsed(last).setTotalTimeInForeground(foreground).build();
    }

    /**
     * Expected JSON for one record, with fields in the order the module prints them and offsets
     * made absolute.
     */
    private String stats(String name, long first, long last, long foreground) {
        return "{\"packageName\":\"" + name + "\",\"totalTimeInForeground\":" + foreground
                + ",\"firstTimeStamp\":" + (now + first) + ",\"lastTimeStamp\":" + (now + last)
                + ",\"lastTimeUsed\":" + (now + last) + "}";
    }

    private String event(String name, long time) {
        return "{\"packageName\":\"" + name + "\",\"timeStamp\":" + (now + time) + "}";
    }

    /**
     * Returns the first line of the method's first callback, and fails with the whole output if
     * there is none.
     */
    private static String line(String out, String method) {
        int at = out.indexOf(M + method + " callback 1: ");
        assertTrue(out, at >= 0);
        return out.substring(at, out.indexOf('\n', at));
    }

    /**
     * The constant 5 counts ": " (2) and the outer brackets "[[" and "]]" or "[{" and "}]" (4),
     * less 1, because each part adds its length plus one but n parts have only n-1 commas.
     */
    private static void assertHolds(String line, String... parts) {
        // The stats come in no fixed order; each part once, and nothing else.
        int length = line.indexOf(": ") + 5;
        for (String part : parts) {
            assertTrue(line, line.contains(part));
            length += part.length() + 1;
        }
        // Equal length means the parts, separators and brackets fill the line with nothing left
        // over.
        assertEquals(line, length, line.length());
    }

    @Test
    public void answersUsageAndOpensUsageAccessSettings() throws Exception {
        seed();
        String out = AppHost.runBundle(M + "getEvents(1, null)\n" + M + "getUsageStats(1, null)\n"
                + M + "getAndAggregateUsageStats(1, null)\n" + M + "needPermission()\n"
                + M + "grantPermission()\n", null);
        // Events come as one array in time order, wrapped in the callback's argument array.
        assertTrue(out, out.contains(M + "getEvents callback 1: [["
                + event("com.a", 0) + "," + event("com.b", 1000) + "]]\n"));
        // Each record is answered separately; in the aggregate, com.a takes its first timestamp
        // from the earlier record and its last from the later one, with 40 + 2 = 42 ms in the
        // foreground.
        assertHolds(line(out, "getUsageStats"),
                stats("com.a", 0, 100, 40), stats("com.a", 200, 300, 2), stats("com.b", 400, 500, 7));
        // Aggregated per package: the times of com.a add up.
        assertHolds(line(out, "getAndAggregateUsageStats"),
                "\"com.a\":" + stats("com.a", 0, 300, 42), "\"com.b\":" + stats("com.b", 400, 500, 7));
        // With stats present, no permission is needed.
        assertTrue(out, out.contains(M + "needPermission callback 1: [false]\n"));
        // grantPermission opens usage access settings with FLAG_ACTIVITY_NEW_TASK (0x10000000).
        assertTrue(out, out.contains("host: activity Intent { act=android.settings.USAGE_ACCESS_SETTINGS flg=0x10000000 }"));
    }

    @Test
    public void packageNamesFilterEveryQuery() throws Exception {
        seed();
        // Each query keeps only the named packages; com.c has no data, so the aggregate holds only
        // com.b.
        String out = AppHost.runBundle(M + "getEvents(1, [\"com.b\"])\n" + M + "getUsageStats(1, [\"com.a\"])\n"
                + M + "getAndAggregateUsageStats(1, [\"com.b\", \"com.c\"])\n", null);
        assertTrue(out, out.contains(M + "getEvents callback 1: [[" + event("com.b", 1000) + "]]\n"));
        assertHolds(line(out, "getUsageStats"), stats("com.a", 0, 100, 40), stats("com.a", 200, 300, 2));
        assertTrue(out, out.contains(M + "getAndAggregateUsageStats callback 1: [{\"com.b\":"
                + stats("com.b", 400, 500, 7) + "}]\n"));
    }

    @Test
    public void needsPermissionWhenNoStatsCome() throws Exception {
        // Nothing is seeded, so the stats come back empty, which makes needPermission answer true
        // without an error line in the script output.
        String out = AppHost.runBundle(M + "needPermission()\n", null);
        assertTrue(out, out.contains(M + "needPermission callback 1: [true]\n"));
        assertFalse(out, out.contains("error line"));
    }
}
