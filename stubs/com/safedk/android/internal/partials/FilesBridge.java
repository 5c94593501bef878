// Stand-in for SafeDK's files monitor (com.safedk.android.internal.partials.FilesBridge):
// files are allowed unless "safedk.blocked" holds "files" (see PimBridge).
package com.safedk.android.internal.partials;

public class FilesBridge {
    public static boolean isFilesEnabled(String sdk) {
        return PimBridge.isAllowed(sdk, "files");
    }
}
