// Stand-in for SafeDK's start-time statistics (com.safedk.android.analytics.StartTimeStats):
// measures the time spent in each SDK's calls and records the launch state.
package com.safedk.android.analytics;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

public class StartTimeStats {
    public enum LaunchStatus { LauncherActivity }

    private static final StartTimeStats instance = new StartTimeStats();

    /** Open measurements: descriptor -> {sdk, start time}. */
    private final Map<String, Object[]> started = new HashMap<>();
    /** Time measured so far per SDK, in milliseconds. */
    private final Map<String, Long> totals = new HashMap<>();
    private boolean launching;
    private LaunchStatus launchStatus;

    public static StartTimeStats getInstance() {
        return instance;
    }

    public synchronized void startMeasure(String sdk, String descriptor) {
        started.put(descriptor, new Object[] {sdk, SystemClock.elapsedRealtime()});
    }

    /** Adds the time since the matching startMeasure to its SDK's total; an unmatched stop is ignored. */
    public synchronized void stopMeasure(String descriptor) {
        Object[] start = started.remove(descriptor);
        if (start == null) {
            return;
        }
        long elapsed = SystemClock.elapsedRealtime() - (Long) start[1];
        totals.merge((String) start[0], elapsed, Long::sum);
    }

    public synchronized void setLaunching(boolean launching, LaunchStatus status) {
        this.launching = launching;
        this.launchStatus = status;
    }
}
