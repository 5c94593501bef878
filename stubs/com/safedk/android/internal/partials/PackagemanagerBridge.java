// Stand-in for SafeDK's package-manager monitor (com.safedk.android.internal.partials.PackagemanagerBridge):
// the package manager is allowed unless "safedk.blocked" holds "packagemanager" (see PimBridge).
package com.safedk.android.internal.partials;

public class PackagemanagerBridge {
    public static boolean isPackageManagerEnabled(String sdk) {
        return PimBridge.isAllowed(sdk, "packagemanager");
    }
}
