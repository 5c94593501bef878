// Stand-in for the Phunware advertising SDK's PwAdvertisingModule: cleaning up only logs it.
package com.phunware.advertising;

import android.content.Context;
import android.util.Log;

public class PwAdvertisingModule {

    private static final PwAdvertisingModule sInstance = new PwAdvertisingModule();

    public static PwAdvertisingModule getInstance() {
        return sInstance;
    }

    public void cleanUp(Context context) {
        Log.i("PwAdvertisingModule", "Cleaned up");
    }
}
