// Stand-in for the Phunware core SDK's PwCoreSession: no network; registering the keys only logs it.
package com.phunware.core;

import android.content.Context;
import android.util.Log;

public class PwCoreSession {

    private static final PwCoreSession sInstance = new PwCoreSession();

    public static PwCoreSession getInstance() {
        return sInstance;
    }

    public void registerKeys(Context context) {
        Log.i("PwCoreSession", "Keys registered for " + context.getPackageName());
    }
}
