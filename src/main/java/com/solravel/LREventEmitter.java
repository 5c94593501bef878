package com.solravel;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;

/**
 * Sends app lifecycle events to JS through the current React context.
 */
public class LREventEmitter {

    private static ReactInstanceManager sReactInstanceManager;

    public static void setReactInstanceManager(ReactInstanceManager manager) {
        sReactInstanceManager = manager;
    }

    public static void sendJSEvent(String eventName) {
        if (sReactInstanceManager == null) {
            return;
        }
        ReactContext context = sReactInstanceManager.getCurrentReactContext();
        if (context != null) {
            context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, null);
        }
    }
}
