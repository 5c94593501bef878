// Stand-in for SafeDK's runtime bridge (com.safedk.android.internal.DexBridge). SafeDK's server
// settings are replaced by the system property "safedk.disabled": a comma-separated list of the
// SDK packages that are disabled (none by default). It is read on each call.
package com.safedk.android.internal;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableNativeMap;
import com.safedk.android.SafeDK;
import com.safedk.android.analytics.StartTimeStats;

import java.util.Arrays;
import java.util.HashMap;

public class DexBridge {

    public static boolean isSDKEnabled(String sdk) {
        return !Arrays.asList(System.getProperty("safedk.disabled", "").split("\\s*,\\s*")).contains(sdk);
    }

    /** Takes "sdk|descriptor"; when the SDK is enabled, starts measuring the descriptor. */
    public static boolean startMeasureIfSDKEnabled(String sdkAndDescriptor) {
        int bar = sdkAndDescriptor.indexOf('|');
        String sdk = sdkAndDescriptor.substring(0, bar);
        if (!isSDKEnabled(sdk)) {
            return false;
        }
        StartTimeStats.getInstance().startMeasure(sdk, sdkAndDescriptor.substring(bar + 1));
        return true;
    }

    /** An empty instance of the type that the JVM type descriptor names. */
    public static Object generateEmptyObject(String descriptor) {
        switch (descriptor) {
            case "Ljava/lang/String;":
                return "";
            case "Ljava/util/Map;":
                return new HashMap<>();
            case "Landroid/os/Bundle;":
                return new Bundle();
            case "Landroid/content/Intent;":
                return new Intent();
            case "Landroid/content/ComponentName;":
                return new ComponentName("", "");
            case "Landroid/app/Activity;":
                return new Activity();
            case "Lcom/facebook/react/bridge/WritableNativeMap;":
                return new WritableNativeMap();
            case "Lcom/facebook/react/bridge/ReadableType;":
                return ReadableType.Null;
            case "Lcom/facebook/react/bridge/ReactContext;":
                Context context = SafeDK.getInstance().getApplicationContext();
                return context == null ? null : new ReactContext(context);
            default:
                return null;
        }
    }
}
