package com.solravel.engage;

import android.content.pm.PackageInfo;

import com.solravel.AffinityBaseModule;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.safedk.android.internal.partials.ReactNativePackagemanagerBridge;

/**
 * Tells JS whether an app is installed on the device.
 */
public class AppAvailability extends AffinityBaseModule {

    private static final String REACT_CLASS = "AppAvailabilityAndroid";

    public AppAvailability(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    /**
     * Invokes the callback with true when an installed package has the given name.
     */
    @ReactMethod
    public void check(String packageName, Callback callback) {
        boolean installed = false;
        for (PackageInfo info : ReactNativePackagemanagerBridge.packageManagerGetInstalledPackages(getContext().getPackageManager(), 0)) {
            if (info.packageName.equals(packageName)) {
                installed = true;
                break;
            }
        }
        callback.invoke(installed);
    }
}
