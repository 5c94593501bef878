// Stand-in for SafeDK's user-data (PIM) monitor (com.safedk.android.internal.partials.PimBridge).
// SafeDK's server settings are replaced by the system property "safedk.blocked", a
// comma-separated list of blocked accesses, read on each call: "location", "files",
// "packagemanager", "userdata" (every category) or "userdata:<Categroy name>" (one category).
// Nothing is blocked by default; every access of an SDK that "safedk.disabled" names is blocked.
package com.safedk.android.internal.partials;

import android.net.Uri;

import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.util.Arrays;

public class PimBridge {
    public enum Categroy { Accounts, Contacts, Calendar, Other }

    /** Whether the SDK is enabled and the access is not in "safedk.blocked". */
    static boolean isAllowed(String sdk, String access) {
        return DexBridge.isSDKEnabled(sdk)
                && !Arrays.asList(System.getProperty("safedk.blocked", "").split("\\s*,\\s*")).contains(access);
    }

    public static void reportUserDataAccess(String sdk, String api) {
        Logger.d("SafeDK", "user data access by " + sdk + ": " + api);
    }

    /** Reports the access and returns the rule that decides it: the name of the Uri's category. */
    public static String reportUserDataAccess(String sdk, Uri uri, String api) {
        String authority = String.valueOf(uri.getAuthority());
        Categroy category = authority.contains("contacts") ? Categroy.Contacts
                : authority.contains("calendar") ? Categroy.Calendar : Categroy.Other;
        Logger.d("SafeDK", "user data access by " + sdk + ": " + api + " " + uri + " (" + category + ")");
        return category.name();
    }

    public static boolean isPIMEnabled(String sdk, Categroy category) {
        return isPIMEnabled(sdk, category.name());
    }

    public static boolean isPIMEnabled(String sdk, String rule) {
        return isAllowed(sdk, "userdata") && isAllowed(sdk, "userdata:" + rule);
    }
}
