/*
 * Lets JavaScript open Android settings screens by action string. getConstants exports the two
 * Settings action values under their own names, so JavaScript can pass one back to openNewIntent.
 * That method builds an Intent for the action and starts it from the module's context.
 */
package com.solravel.intent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import com.solravel.AffinityBaseModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;

import java.util.HashMap;
import java.util.Map;

public class LRIntentManager extends AffinityBaseModule {

    public static final String ACTION_SETTINGS = "ACTION_SETTINGS";
    public static final String ACTION_APPLICATION_DETAILS_SETTINGS = "ACTION_APPLICATION_DETAILS_SETTINGS";

    private static final String TAG = "LRIntentManager";

    public LRIntentManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public Map<String, Object> getConstants() {
        final Map<String, Object> constants = new HashMap<>();
        constants.put(ACTION_SETTINGS, Settings.ACTION_SETTINGS);
        constants.put(ACTION_APPLICATION_DETAILS_SETTINGS, Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        return constants;
    }

    @ReactMethod
    public void openNewIntent (String intentName) {
        Intent intent = new Intent();
        intent.setAction(intentName);

        Log.d(TAG, "intentName: " +intentName);

        Context context = getContext();

        // The app-details screen needs a URI naming this app, built as "package:" followed by the
        // package name; other actions carry no data.
        if (context != null && intentName.equals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)) {
            Uri uri = Uri.parse("package:" + context.getPackageName());
            intent.setData(uri);
        }

        // Android needs a new task when an activity is started from a context that is not an
        // Activity, so the flag is always set.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // With no context nothing starts, and JavaScript gets no error back.
        if (context != null) {
            context.startActivity(intent);
        }

    }

    @Override
    public String getName() {
        return "LRIntentManager";
    }
}
