package com.solravel.logging;

import com.solravel.AffinityBaseModule;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;

public class NativeLoggerManager extends AffinityBaseModule {

    private static final String REACT_CLASS = "NativeLoggerManagerAndroid";

    public NativeLoggerManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    /**
     * Hands JS every recorded entry, oldest first, as {name, time} maps.
     */
    @ReactMethod
    public void getLogs(Callback callback) {
        WritableNativeArray logs = new WritableNativeArray();
        for (NativeLogger.Entry entry : NativeLogger.getInstance().getEntries()) {
            WritableMap map = Arguments.createMap();
            map.putString("name", entry.name);
            map.putDouble("time", entry.time);
            logs.pushMap(map);
        }
        callback.invoke(logs);
    }
}
