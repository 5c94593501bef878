// Stand-in for SafeDK's touch monitor (com.safedk.android.analytics.brandsafety.DetectTouchUtils):
// logs the touches of an activity.
package com.safedk.android.analytics.brandsafety;

import android.view.MotionEvent;

import com.safedk.android.utils.Logger;

public class DetectTouchUtils {
    public static void activityOnTouch(MotionEvent event) {
        Logger.d("SafeDK", "activity touch: " + MotionEvent.actionToString(event.getActionMasked()));
    }
}
