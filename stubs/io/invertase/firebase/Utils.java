// Stand-in for react-native-firebase's io.invertase.firebase.Utils: the app's foreground state
// from its running process, and events sent to JS through RCTDeviceEventEmitter.
package io.invertase.firebase;

import android.app.ActivityManager;
import android.content.Context;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.List;

import javax.annotation.Nullable;

public class Utils {

    public static boolean isAppInForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && process.processName.equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /** Sends the event to JS; without a React context it is dropped. */
    public static void sendEvent(@Nullable ReactContext context, String eventName, @Nullable Object body) {
        if (context != null) {
            context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, body);
        }
    }
}
