package com.solravel.start;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command: `./start [BUNDLE] [LINK]` runs the app under Robolectric, the Android host.
 * BUNDLE is played as a downloaded update in place of the app's own bundle; LINK opens the app.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        String bundle = System.getProperty("start.bundle", "");
        AppHost.run(bundle.isEmpty() ? null : bundle, System.getProperty("start.link", ""));
    }

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
