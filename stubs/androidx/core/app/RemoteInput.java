// Stand-in for AndroidX's androidx.core.app.RemoteInput: hands on to android.app.RemoteInput.
package androidx.core.app;

import android.content.Intent;
import android.os.Bundle;

public class RemoteInput {
    public static Bundle getResultsFromIntent(Intent intent) {
        return android.app.RemoteInput.getResultsFromIntent(intent);
    }
}
