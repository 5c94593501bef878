/*
 * Application lifecycle callbacks fire for every activity, so atPause runs on each pause during
 * the run. It gets the paused activity itself. The callbacks are removed afterwards, and the saved
 * "codepush.bundle" value is put back.
 */
package com.solravel;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.solravel.start.AppHost;

import org.robolectric.RuntimeEnvironment;

import java.util.function.Consumer;

/**
 * Plays a bundle through AppHost; while MainActivity pauses (its views and React context still
 * live) runs atPause. Restores the codepush.bundle setting that AppHost sets.
 */
public class PausedRun {

    public static String run(String bundle, Consumer<Activity> atPause) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
            public void onActivityPaused(Activity a) { atPause.accept(a); }
            public void onActivityCreated(Activity a, Bundle b) { }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { }
        };
        // Read before the run because AppHost overwrites it. Null means the property was absent,
        // so it is cleared rather than set.
        String update = System.getProperty("codepush.bundle");
        app.registerActivityLifecycleCallbacks(callbacks);
        try {
            return AppHost.runBundle(bundle, null);
        } finally {
            // The finally block unregisters even when runBundle throws, so a later run never calls
            // a stale consumer.
            app.unregisterActivityLifecycleCallbacks(callbacks);
            if (update == null) System.clearProperty("codepush.bundle");
            else System.setProperty("codepush.bundle", update);
        }
    }
}
