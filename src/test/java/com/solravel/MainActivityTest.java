/*
 * Robolectric tests of MainActivity and the AppHost harness, which plays a JS bundle through the
 * activity. Each test checks the printed output lines, log messages by tag, or the activity's own
 * state. Setting "safedk.disabled" to "com.facebook.react" is the gate-off case: the activity
 * finishes in onCreate, both packages return no modules, and onNewIntent finishes the activity.
 * The shared process state is the two system properties and the beacon monitor. That state is
 * reset before and after every test because one test starts the monitor.
 */
package com.solravel;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.ViewGroup;

import com.facebook.react.bridge.ReactApplicationContext;
import com.inmarket.m2m.M2MBeaconMonitor;
import com.solravel.adcolony.ACInterstitialManager;
import com.solravel.start.AppHost;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;

import io.privonor.sdk.reactnative.RNPrivonorSdkPackage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    @After
    public void restore() {
        System.clearProperty("safedk.disabled");
        System.clearProperty("codepush.bundle");
        M2MBeaconMonitor.stopService(null);
    }

    /**
     * Needs an exact message match under the tag; a message that only contains the text does not
     * count.
     */
    private static boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(message));
    }

    @Test
    public void startPlaysTheShippedBundle() throws Exception {
        // The shipped bundle prints exactly three lines: the resume event, the config load
        // callback and the pause event.
        String[] lines = AppHost.run(null, null).split("\n");
        assertEquals("event onResume null", lines[0]);
        // The callback answers the config as an escaped JSON string. device_id and install_token
        // are matched as 36 hex-and-hyphen characters because they change from run to run.
        assertTrue(lines[1], lines[1].matches("ConfigManagerAndroid\\.load callback 1: \\[\"\\{\\\\n  \\\\\"build\\\\\": \\{\\\\n"
                + "    \\\\\"environment\\\\\": \\\\\"production\\\\\",\\\\n"
                + "    \\\\\"device_id\\\\\": \\\\\"[0-9a-f-]{36}\\\\\",\\\\n"
                + "    \\\\\"install_token\\\\\": \\\\\"[0-9a-f-]{36}\\\\\",\\\\n"
                + "    \\\\\"appsflyer_api_key\\\\\": \\\\\"YOUR_APPSFLYER_API_KEY\\\\\"\\\\n  }\\\\n}\"]"));
        assertEquals("event onPause null", lines[2]);
        assertEquals(3, lines.length);
    }

    @Test
    public void startWithTheGateOffFinishesAtOnce() throws Exception {
        // With the gate off, the bundle line never runs and the only output is the host's note
        // that the activity finished in onCreate.
        System.setProperty("safedk.disabled", "com.facebook.react");
        assertEquals("host: MainActivity finished in onCreate\n",
                AppHost.runBundle("DeviceManagerAndroid.getDeviceUuid()\n", null));
        // onDestroy skips the Phunware cleanup too.
        assertFalse(logged("PwAdvertisingModule", "Cleaned up"));
    }

    @Test
    public void withTheGateOffThePackagesHandTheBridgeNoNullModules() {
        // MainApplication hands both packages to the bridge, which fails on a null entry.
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        // The package is built before the gate is set, so the empty lists show that the gate is
        // checked when the modules are created, not at construction.
        SolraVelPackage app = new SolraVelPackage(RuntimeEnvironment.getApplication());
        System.setProperty("safedk.disabled", "com.facebook.react");
        // Each call returns an empty list rather than a list holding nulls.
        assertEquals(Collections.emptyList(), new RNPrivonorSdkPackage().createNativeModules(context));
        assertEquals(Collections.emptyList(), app.createNativeModules(context));
        assertEquals(Collections.emptyList(), app.createViewManagers(context));
    }

    @Test
    public void onCreateStartsTheLibrariesInAGestureRootView() {
        // setup() drives the activity through create, start and resume before the assertions.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // The fragment is both registered under its tag and added, not just created.
        assertSame(activity.getKiipFragment(), activity.getFragmentManager().findFragmentByTag("kiip_fragment_tag"));
        assertTrue(activity.getKiipFragment().isAdded());
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof RNGestureHandlerEnabledRootView);
        // The expected message is built from the manager's own app id and zone count, so the test
        // follows its configuration.
        assertTrue(logged("AdColony", "Configured app " + ACInterstitialManager.getAppId()
                + " with " + ACInterstitialManager.getZoneIds().length + " zones"));
        assertTrue(logged("PwCoreSession", "Keys registered for com.solravel"));
        // InMarket does not monitor, so onStart shows no engagement.
        assertFalse(logged("MainApplication", "InMarket: engagements allowed, none to show"));
        // Without the location permission, InMarket asks for it.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void lifecycleReachesJsAndTheLibraries() throws Exception {
        // Starting the monitor first is what lets onStart log the engagement line that the
        // gesture-root test expects to be absent.
        M2MBeaconMonitor.startService();
        String out = AppHost.runBundle("NoModule\n", null);
        assertEquals("event onResume null\nerror line 1: No native module NoModule\nevent onPause null\n",
                out.substring(0, out.indexOf("host:") < 0 ? out.length() : out.indexOf("host:")));
        assertTrue(logged("MainApplication", "InMarket: engagements allowed, none to show"));
        assertTrue(logged("PwAdvertisingModule", "Cleaned up"));
        assertTrue(logged("AffinityMainActivity", "InMarket: HAS permission"));
    }

    @Test
    public void lifecycleCallbacksLogWhatTheyGet() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] fine = {Manifest.permission.ACCESS_FINE_LOCATION};
        // The same request code is sent twice with one grant and one denial, and each result is
        // logged.
        activity.onRequestPermissionsResult(0x4d32, fine, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(logged("AffinityMainActivity", "InMarket: Permission GRANTED"));
        activity.onRequestPermissionsResult(0x4d32, fine, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(logged("AffinityMainActivity", "InMarket: Permission DENIED"));

        // The available-memory figure varies, so only its numeric shape is matched.
        activity.onLowMemory();
        assertTrue(ShadowLog.getLogsForTag("AffinityMainActivity").stream()
                .anyMatch(log -> log.msg.matches("Available: \\d+(\\.\\d+)?")));

        activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("solravel://x")));
        assertTrue(logged("AffinityMainActivity", "onNewIntent: android.intent.action.VIEW"));
        // A VIEW intent with data is logged and leaves the activity running.
        assertFalse(activity.isFinishing());
        // With the gate off, the same call finishes the activity.
        System.setProperty("safedk.disabled", "com.facebook.react");
        activity.onNewIntent(new Intent(Intent.ACTION_VIEW));
        assertTrue(activity.isFinishing());
    }
}
