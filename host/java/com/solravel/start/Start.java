package com.solravel.start;

import android.app.ActivityManager;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: `./start [BUNDLE] [LINK]` runs the app under Robolectric, the Android host.
 * BUNDLE is played as a downloaded update in place of the app's own bundle; LINK opens the app.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    private static final int BLOCKS_PER_GIB = 1 << 18; // Robolectric's StatFs blocks are 4096 bytes

    /** Gives the phone the memory and storage figures that a phone reports (tests set their own). */
    private static void setUpPhone() {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4L << 30;
        memory.availMem = 3L << 29;
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        // The system partition: 4 GiB, 1 GiB of it free; shared storage: 64 GiB, 24 GiB free, 20 usable.
        ShadowStatFs.registerStats(Environment.getRootDirectory(),
                4 * BLOCKS_PER_GIB, BLOCKS_PER_GIB, BLOCKS_PER_GIB);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(),
                64 * BLOCKS_PER_GIB, 24 * BLOCKS_PER_GIB, 20 * BLOCKS_PER_GIB);
    }

    @Test
    public void start() throws Exception {
        setUpPhone();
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
