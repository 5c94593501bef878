/*
 * Abstract base for React Native bridge modules that gives subclasses shared plumbing for talking
 * to JavaScript. It keeps the context passed at construction for application-context lookups and
 * calls callbacks only when one is supplied. Its sendEvent overloads all route through one method
 * that emits on the device event emitter. Two converters turn bridge maps and arrays into plain
 * Java collections, dropping entries they cannot convert.
 */
package com.helpshift.reactnative;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * <p> Low level implementation for React Native Bridge functions
 */
public abstract class HelpshiftBaseModule extends ReactContextBaseJavaModule {

    private static String TAG = "HelpshiftBaseModule";
    /**
     * Can be null per the constructor, but getApplicationContext dereferences it, so a non-null
     * context is needed before that call.
     */
    private Context mContext;

    public HelpshiftBaseModule(ReactApplicationContext reactApplicationContext, @Nullable Context applicationContext) {
        super(reactApplicationContext);
        mContext = applicationContext;
    }

    /**
     * A null callback is skipped silently; the varargs reach Callback.invoke as one array.
     */
    protected void invoke(Callback callback, Object... objects) {
        if(callback != null) {
            callback.invoke(objects);
        }
    }

    /**
     * Provides the current activity.
     */
    protected Activity getActivity() {
        return getCurrentActivity();
    }

    /**
     * Provides an application context of the application.
     */
    protected Context getApplicationContext() {
        return mContext.getApplicationContext();
    }

    /**
     * JavaScript listeners registered for eventName receive params as the payload; a null params
     * sends the event with no payload.
     */
    protected void sendEvent(String eventName, @Nullable WritableMap params) {
        getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
    }

    /**
     * Wraps the string under the key "data", so sendEvent("e", "abc") emits {data: "abc"}.
     */
    protected void sendEvent(String eventName, String link) {

        WritableNativeMap params = new WritableNativeMap();
        params.putString("data", link);
        sendEvent(eventName, params);
    }

    protected void sendEvent(String eventName) {
        // The cast picks the WritableMap overload, since a bare null would match both it and the
        // String overload.
        sendEvent(eventName, (WritableMap) null);
    }


    /**
     * Converts {@link com.facebook.react.bridge.ReadableMap} object into a Java map.
     */
    protected Map readableMapToMap(ReadableMap data) {

        ReadableMapKeySetIterator iter = data.keySetIterator();
        Map metadata = new HashMap();

        while (iter.hasNextKey()) {
            String key = iter.nextKey();
            ReadableType type = data.getType(key);
            switch (type) {
                case Boolean:
                    metadata.put(key, data.getBoolean(key));
                    break;
                case Number:
                    // Every number becomes a Double, so a JavaScript 3 arrives as 3.0.
                    metadata.put(key, data.getDouble(key));
                    break;
                case String:
                    metadata.put(key, data.getString(key));
                    Log.d(TAG, "metadata: " + data.getString(key));
                    break;
                // Keys holding null are left out of the result; map and array values fall to the
                // warning below.
                case Null:
                    break;
                default:
                    Log.w(TAG, "Could not convert object with key: " + key);
            }
        }

        return metadata;
    }

    protected ArrayList<String> readableArrayToList(ReadableArray data){
        // The size is only an upper bound, because non-string elements such as the 1 in ["a", 1,
        // "b"] are skipped, giving ["a", "b"].
        ArrayList<String> tagList = new ArrayList<>(data.size());

        for(int i = 0; i < data.size(); i++){
            if(data.getType(i) == ReadableType.String){
                tagList.add(data.getString(i));
                Log.d(TAG, "tag: " + data.getString(i));
            }
        }
        tagList.trimToSize();

        return tagList;
    }
}
