// Stand-in for SafeDK's brand-safety monitor (com.safedk.android.analytics.brandsafety.BrandSafetyUtils):
// logs the ad clicks it is told about.
package com.safedk.android.analytics.brandsafety;

import android.content.Intent;

import com.safedk.android.utils.Logger;

public class BrandSafetyUtils {
    public static void detectAdClick(Intent intent, String sdk) {
        Logger.d("SafeDK", "ad click by " + sdk + ": " + intent);
    }
}
