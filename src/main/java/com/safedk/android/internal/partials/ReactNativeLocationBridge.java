/*
 * Routes four location calls made for the "com.facebook.react" package through LocationBridge.
 * Three of them ask LocationBridge.isLocationEnabled first and skip the real system call when it
 * says no. The listener callback is not gated and only records the access. Last-known-location
 * reads and delivered updates are reported through monitorLocationAccess, tagged with the provider
 * and the call name.
 */
package com.safedk.android.internal.partials;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import com.safedk.android.utils.Logger;

public class ReactNativeLocationBridge {
    /**
     * Package key passed to every LocationBridge call in this class.
     */
    private static final String RN_PACKAGE = "com.facebook.react";
    public static Location locationManagerGetLastKnownLocation(LocationManager locationManagerInstance, String locationProvider) {
        Logger.d("ReactNativeLocation|SafeDK: Partial-Location> Lcom/safedk/android/internal/partials/ReactNativeLocationBridge;->locationManagerGetLastKnownLocation(Landroid/location/LocationManager;Ljava/lang/String;)Landroid/location/Location;");
        Location location = null;
        // Monitoring happens only on the enabled path. When disabled, the method returns null, the
        // same value the platform gives when no fix is cached.
        if (LocationBridge.isLocationEnabled(RN_PACKAGE)) {
            LocationBridge.monitorLocationAccess(RN_PACKAGE, locationProvider, "getLastKnownLocation");
            location = locationManagerInstance.getLastKnownLocation(locationProvider);
        }
        return location;
    }

    public static boolean locationManagerIsProviderEnabled(LocationManager locationManagerInstance, String locationProvider) {
        Logger.d("ReactNativeLocation|SafeDK: Partial-Location> Lcom/safedk/android/internal/partials/ReactNativeLocationBridge;->locationManagerIsProviderEnabled(Landroid/location/LocationManager;Ljava/lang/String;)Z");
        boolean isEnabled = false;
        // When disabled, the provider is reported as off, and this query is never passed to
        // monitorLocationAccess.
        if (LocationBridge.isLocationEnabled(RN_PACKAGE)) {
            isEnabled = locationManagerInstance.isProviderEnabled(locationProvider);
        }
        return isEnabled;
    }

    public static void locationListenerOnLocationChanged(Location location) {
        Logger.d("ReactNativeLocation|SafeDK: Partial-Location> Lcom/safedk/android/internal/partials/ReactNativeLocationBridge;->locationListenerOnLocationChanged(Landroid/location/Location;)V");
        // A null location is ignored rather than reported, which avoids calling getProvider on
        // null.
        if (location != null) {
            Logger.d("SafeDKLocation", "onLocationChanged (regular): " + location.getProvider());
            LocationBridge.monitorLocationAccess(RN_PACKAGE, location.getProvider(), "onLocationChanged");
        }

    }

    public static void locationManagerRequestLocationUpdates(LocationManager locationManagerInstance, String locationProvider, long minimumTime, float minimumDistance, LocationListener locationListener) {
        Logger.d("ReactNativeLocation|SafeDK: Partial-Location> Lcom/safedk/android/internal/partials/ReactNativeLocationBridge;->locationManagerRequestLocationUpdates(Landroid/location/LocationManager;Ljava/lang/String;JFLandroid/location/LocationListener;)V");
        boolean rnEnabled = LocationBridge.isLocationEnabled(RN_PACKAGE);
        // When disabled, the request is dropped without error, so the listener is never registered
        // and receives no updates.
        if (rnEnabled) {
            locationManagerInstance.requestLocationUpdates(locationProvider, minimumTime, minimumDistance, locationListener);
        }

    }

}
