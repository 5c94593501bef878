/*
 * Registers one package with Robolectric's package manager and checks that
 * AppAvailabilityAndroid.check answers true for that package and false for an unregistered name,
 * in script order.
 */
package com.solravel.engage;

import android.content.pm.PackageInfo;

import com.solravel.start.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppAvailabilityTest {

    @Test
    public void checkTellsWhetherAnAppIsInstalled() throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.other.app";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        String out = AppHost.runBundle("AppAvailabilityAndroid.check(\"com.other.app\")\n"
                + "AppAvailabilityAndroid.check(\"com.missing.app\")\n", null);
        // The two answers must be adjacent and in call order, true before false.
        assertTrue(out, out.contains("AppAvailabilityAndroid.check callback 1: [true]\n"
                + "AppAvailabilityAndroid.check callback 1: [false]\n"));
    }
}
