/*
 * Fetches the Google Play Services advertising ID and limit-ad-tracking flag for React Native,
 * keeping the last result in a static field shared by every instance. refreshTrackingInfo must
 * succeed once before the other methods can answer with data; until then they take their failure
 * path. A failed refresh throws before the assignment, so any earlier cached value stays in place.
 * The read methods only inspect the cache and never contact Play Services themselves.
 */
package com.solravel.engage;

import com.solravel.AffinityBaseModule;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableNativeMap;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

import javax.annotation.Nullable;

public class AdTrackingManager extends AffinityBaseModule {

    private static String TAG = "AdTrackingManager";
    /**
     * Holds the most recent Info from refreshTrackingInfo. It is null until a refresh succeeds,
     * and static so it outlives any one module instance.
     */
    private static AdvertisingIdClient.Info sCachedAdInfo;

    public AdTrackingManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "AdTrackingManagerAndroid";
    }

    @ReactMethod
    public void refreshTrackingInfo(final Callback success, @Nullable final Callback failure) {
        try {
            // getAdvertisingIdInfo blocks while it contacts Play Services. On success the cache is
            // replaced before getTrackingInfo reads it, so the reply reflects this fetch.
            sCachedAdInfo = AdvertisingIdClient.getAdvertisingIdInfo(getApplicationContext());
            getTrackingInfo(success, failure);
        } catch (IOException exception) {
            // Unrecoverable error connecting to Google Play services (e.g., the old version of the service doesn't support getting AdvertisingId).
            invoke(failure, "Google Play Services AdvertisingIdClient not supported");
        } catch (GooglePlayServicesRepairableException e) {
            // Encountered a recoverable error connecting to Google Play services.
            invoke(failure, "Google Play Services encountered an error");
        } catch (GooglePlayServicesNotAvailableException e) {
            // Google Play services is not available entirely.
            invoke(failure, "Google Play Services is not available");
        }
    }

    /**
     * Passes a WritableMap containing the following info to success:
     *   <code>
     *   map.putString("advertisingId", ...);
     *   map.putBoolean("trackingEnabled", ...);
     *   </code>
     *
     * Invokes failure if unable to determine the advertising id.
     */
    @ReactMethod
    public void getTrackingInfo(final Callback success, @Nullable final Callback failure) {
        // Two failures are told apart here: no cached info at all, and cached info whose ID is
        // empty.
        if (sCachedAdInfo != null) {
            String advertisingId = sCachedAdInfo.getId();
            if (advertisingId.length() > 0) {
                WritableNativeMap map = new WritableNativeMap();
                map.putString("advertisingId", advertisingId);
                // The flag is inverted, so limit-ad-tracking true yields trackingEnabled false.
                map.putBoolean("trackingEnabled", !sCachedAdInfo.isLimitAdTrackingEnabled());
                success.invoke(map);
            } else {
                invoke(failure, "Google Play Services AdId not valid");
            }
        } else {
            invoke(failure, "Google Play Services AdvertisingIdClient not available");
        }
    }

    @ReactMethod
    public void getAdvertisingId(final Callback success, @Nullable final Callback failure) {
        if (sCachedAdInfo != null) {
            // Unlike getTrackingInfo, an empty ID is passed to success as it is rather than
            // treated as a failure.
            success.invoke(sCachedAdInfo.getId());
        } else {
            invoke(failure, "Google Play Services AdvertisingIdClient not available");
        }
    }

    @ReactMethod
    public void trackingEnabled(final Callback success, @Nullable final Callback failure) {
        // Reports the same inverted flag as getTrackingInfo. When the cache is null and failure is
        // null, neither callback runs.
        if (sCachedAdInfo != null) {
            success.invoke(!sCachedAdInfo.isLimitAdTrackingEnabled());
        } else if (failure != null) {
            failure.invoke("Google Play Services AdvertisingIdClient not available");
        }
    }
}
