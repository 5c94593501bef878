// Stand-in for react-native-firebase's RNFirebaseBackgroundNotificationActionsService: hands the
// notification action it is started with to JS as the headless task
// "RNFirebaseBackgroundNotificationAction".
package io.invertase.firebase.notifications;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.HeadlessJsTaskService;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.jstasks.HeadlessJsTaskConfig;

import javax.annotation.Nullable;

public class RNFirebaseBackgroundNotificationActionsService extends HeadlessJsTaskService {

    @Override
    protected @Nullable HeadlessJsTaskConfig getTaskConfig(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return null;
        }
        return new HeadlessJsTaskConfig("RNFirebaseBackgroundNotificationAction", Arguments.makeNativeMap(extras));
    }
}
