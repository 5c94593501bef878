// Stand-in for SafeDK's location monitor (com.safedk.android.internal.partials.LocationBridge):
// location is allowed unless "safedk.blocked" holds "location" (see PimBridge); accesses are logged.
package com.safedk.android.internal.partials;

import android.content.Intent;

import com.safedk.android.utils.Logger;

public class LocationBridge {
    public static boolean isLocationEnabled(String sdk) {
        return PimBridge.isAllowed(sdk, "location");
    }

    public static void monitorLocationAccess(String sdk, Intent intent, String api) {
        Logger.d("SafeDK", "location access by " + sdk + ": " + api + " " + intent);
    }

    public static void monitorLocationAccess(String sdk, String provider, String api) {
        Logger.d("SafeDK", "location access by " + sdk + ": " + api + " " + provider);
    }
}
