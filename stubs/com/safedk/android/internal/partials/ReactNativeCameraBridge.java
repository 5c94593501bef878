// Stand-in for SafeDK's activity-start bridge (com.safedk.android.internal.partials.ReactNativeCameraBridge):
// logs the start and passes it through.
package com.safedk.android.internal.partials;

import android.content.Context;
import android.content.Intent;

import com.safedk.android.utils.Logger;

public class ReactNativeCameraBridge {
    public static void activityStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK", "startActivity by com.facebook.react: " + intent);
        context.startActivity(intent);
    }
}
