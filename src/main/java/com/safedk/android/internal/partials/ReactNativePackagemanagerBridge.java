/*
 * Gates PackageManager.getInstalledPackages for "com.facebook.react" on
 * PackagemanagerBridge.isPackageManagerEnabled.
 */
package com.safedk.android.internal.partials;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class ReactNativePackagemanagerBridge {
    public static List<PackageInfo> packageManagerGetInstalledPackages(PackageManager packageManagerInstance, int flags) {
        Logger.d("ReactNativePackagemanager|SafeDK: Partial-Packagemanager> Lcom/safedk/android/internal/partials/ReactNativePackagemanagerBridge;->packageManagerGetInstalledPackages(Landroid/content/pm/PackageManager;I)Ljava/util/List;");
        String reactRnPackage = "com.facebook.react";
        // When disabled, returns a new empty ArrayList, so callers get an empty, modifiable list
        // instead of null, and the flags argument goes unused.
        return PackagemanagerBridge.isPackageManagerEnabled(reactRnPackage) ? packageManagerInstance.getInstalledPackages(flags) : new ArrayList<>();
    }

}
