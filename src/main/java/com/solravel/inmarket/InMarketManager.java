/*
 * Bridges JavaScript calls to the InMarket beacon monitor. startMonitoring and stopMonitoring
 * start and stop its service. The permission, user-id and opt-in methods only log a warning and
 * change nothing. getConstants gives JavaScript the event names under EVENTS, and getName fixes
 * the name JavaScript uses to find the module.
 */
package com.solravel.inmarket;

import android.util.Log;

import com.solravel.AffinityBaseModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.inmarket.m2m.M2MBeaconMonitor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InMarketManager extends AffinityBaseModule {

    private static final String TAG = "InMarketManager";
    /**
     * JavaScript looks the module up by this name, so changing it breaks every JavaScript caller.
     */
    private static final String REACT_CLASS = "InMarketManagerAndroid";

    private static boolean sDidStart;

    public InMarketManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void requestLocationPermission() {
        Log.w(TAG, "InMarket: requestLocationPermission is not in use");
    }

    @ReactMethod
    public void startMonitoring() {
        M2MBeaconMonitor.startService();
    }

    @ReactMethod
    public void stopMonitoring() {
        // Stopping passes the main activity from the base class, while starting above takes no
        // argument.
        M2MBeaconMonitor.stopService(getMainActivity());
    }

    @ReactMethod
    public void setPublisherUserId(String publisherUserId) {
        Log.w(TAG, "InMarket: setPublisherUserId is not in use");
    }

    @ReactMethod
    public void setOptInForGeofencing(boolean optIn) {
        Log.w(TAG, "InMarket: setOptInForGeofencing is deprecated");
    }

    @ReactMethod
    public void setOptInForPush(boolean optIn) {
        Log.w(TAG, "InMarket: setOptInForPush is deprecated");
    }

    @Override
    public Map<String, Object> getConstants() {
        final Map<String, Object> constants = new HashMap<>();
        final List<String> events = new ArrayList<>();
        events.add("inmarket_received");
        events.add("inmarket_showing");
        events.add("inmarket_dismissed");
        events.add("inmarket_not_available");
        events.add("inmarket_detection");
        events.add("inmarket_error");
        // Exported as one list under the single key EVENTS, so JavaScript can match events by
        // these exact strings.
        constants.put("EVENTS", events);
        return constants;
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

}
