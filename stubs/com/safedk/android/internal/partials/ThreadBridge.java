// Stand-in for SafeDK's thread monitor (com.safedk.android.internal.partials.ThreadBridge):
// logs the thread reports.
package com.safedk.android.internal.partials;

import com.safedk.android.utils.Logger;

public class ThreadBridge {
    public static void sendThreadReport(String sdk) {
        Logger.d("SafeDK", "thread started by " + sdk + " on " + Thread.currentThread().getName());
    }
}
