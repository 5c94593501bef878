// Stand-in for the SafeDK runtime's entry point (com.safedk.android.SafeDK): only the
// application context that the instrumented code asks it for.
package com.safedk.android;

import android.content.Context;

public class SafeDK {
    private static final SafeDK instance = new SafeDK();

    public static SafeDK getInstance() {
        return instance;
    }

    /** The running application, as the platform's ActivityThread knows it; null if there is none. */
    public Context getApplicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
