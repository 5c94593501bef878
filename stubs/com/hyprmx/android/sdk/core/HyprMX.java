// Stand-in for the HyprMX SDK's HyprMX singleton: no network; initialization succeeds and a
// placement is handed out for any name.
package com.hyprmx.android.sdk.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.hyprmx.android.sdk.consent.ConsentStatus;
import com.hyprmx.android.sdk.placement.Placement;

public class HyprMX {

    public static final HyprMX INSTANCE = new HyprMX();

    private HyprMX() {
    }

    public void initialize(Context context, String distributorId, String userId, ConsentStatus consentStatus,
            HyprMXIf.HyprMXInitializationListener listener) {
        Log.i("HyprMX", "Initialized for distributor " + distributorId + ", user " + userId);
        new Handler(Looper.getMainLooper()).post(listener::initializationComplete);
    }

    public Placement getPlacement(String placementName) {
        return new Placement(placementName);
    }
}
