/*
 * Checks that getLogs hands JS the native log entries recorded while the app started, by parsing
 * the JSON that its first callback prints and comparing the last entries' names and times.
 */
package com.solravel.logging;

import com.solravel.start.AppHost;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NativeLoggerManagerTest {

    /**
     * Prefix of the output line whose remainder is the first callback's argument array as JSON.
     */
    private static final String LOGS = "NativeLoggerManagerAndroid.getLogs callback 1: ";

    @Test
    public void getLogsHandsJsTheRecordedEntries() throws Exception {
        long before = System.currentTimeMillis();
        String out = AppHost.runBundle("NativeLoggerManagerAndroid.getLogs()\n", null);
        int at = out.indexOf(LOGS);
        assertTrue(out, at >= 0);
        // Takes the rest of that line, parses it as the argument array and picks its first
        // argument, the entry list.
        JSONArray logs = new JSONArray(out.substring(at + LOGS.length(), out.indexOf('\n', at))).getJSONArray(0);
        // The entries of earlier runs in this JVM come first; this run's start ends the list.
        List<String> names = new ArrayList<>();
        // Times must not go back: each entry's time is at least the test start and at least the
        // previous entry's.
        long time = before;
        // Only the last five entries are checked, because earlier runs' entries precede them; with
        // fewer than five the negative index makes getJSONObject throw.
        for (int i = logs.length() - 5; i < logs.length(); i++) {
            JSONObject entry = logs.getJSONObject(i);
            names.add(entry.getString("name"));
            assertTrue(entry.toString(), entry.getLong("time") >= time);
            time = entry.getLong("time");
        }
        assertEquals(List.of("main_activity_start", "main_activity_init_libraries",
                "main_activity_get_react_native_host", "affinity_react_package_create_native_modules",
                "affinity_react_package_create_view_managers"), names);
    }
}
