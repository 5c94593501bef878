package com.solravel;

import android.app.Activity;
import android.content.Context;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.helpshift.reactnative.HelpshiftBaseModule;

import javax.annotation.Nullable;

/**
 * Base of the app's native modules: adds the React context, the main activity and events that
 * carry an extra map under "data".
 */
public abstract class AffinityBaseModule extends HelpshiftBaseModule {

    public AffinityBaseModule(ReactApplicationContext reactContext) {
        super(reactContext, reactContext);
    }

    protected Context getContext() {
        return getReactApplicationContext();
    }

    protected MainActivity getMainActivity() {
        Activity activity = getActivity();
        return activity instanceof MainActivity ? (MainActivity) activity : null;
    }

    protected void sendEvent(String eventName, WritableMap params, @Nullable WritableMap extra) {
        params.putMap("data", extra);
        sendEvent(eventName, params);
    }
}
