// Stand-in for the Phunware core SDK's PwLog: keeps the show-log setting.
package com.phunware.core;

public class PwLog {

    private static boolean sShowLog;

    public static void setShowLog(boolean showLog) {
        sShowLog = showLog;
    }
}
