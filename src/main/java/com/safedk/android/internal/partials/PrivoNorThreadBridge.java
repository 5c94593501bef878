/*
 * Reports a thread start for "io.privonor.protection" to ThreadBridge, then hands the Runnable to
 * AsyncTask.execute. There is no enabled check, so the task is always queued after the report.
 */
package com.safedk.android.internal.partials;

import android.os.AsyncTask;

import com.safedk.android.utils.Logger;

public class PrivoNorThreadBridge {
    public static void asyncTaskExecute(Runnable runnable) {
        Logger.d("PrivoNorThread|SafeDK: Partial-Thread> Lcom/safedk/android/internal/partials/PrivoNorThreadBridge;->asyncTaskExecute(Ljava/lang/Runnable;)V");
        String privoNor = "io.privonor.protection";
        ThreadBridge.sendThreadReport(privoNor);
        AsyncTask.execute(runnable);
    }
}
