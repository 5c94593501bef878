/*
 * Tests ConfigManager's load and environmentIsReady. One test runs a script through
 * AppHost.runBundle and compares the JSON argument printed for load's first callback with a config
 * built from the app's ids. Another gives ConfigManager contexts whose assets lack config.json, or
 * whose config.json lacks "build", and collects the single error. The last plants a task in
 * MainActivity's postponed queue by reflection and checks that environmentIsReady runs it once the
 * main looper idles.
 */
package com.solravel.config;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.os.Looper;

import com.facebook.react.bridge.ReactApplicationContext;
import com.solravel.MainActivity;
import com.solravel.start.AppHost;
import com.solravel.util.PostponedRunQueue;
import com.solravel.util.Utils;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {

    /**
     * Prefix that runBundle prints before the JSON arguments of load's first callback.
     */
    private static final String LOADED = "ConfigManagerAndroid.load callback 1: ";

    @Test
    public void loadAddsTheBuildValuesToTheConfig() throws Exception {
        String out = AppHost.runBundle("ConfigManagerAndroid.load()\n", null);
        Application app = RuntimeEnvironment.getApplication();
        // The loaded config is a single pretty-printed JSON string whose "build" object takes the
        // device and install ids from Utils for the same application.
        String expected = "{\n  \"build\": {\n    \"environment\": \"production\",\n"
                + "    \"device_id\": \"" + Utils.getDeviceUuid(app) + "\",\n"
                + "    \"install_token\": \"" + Utils.getInstallToken(app) + "\",\n"
                + "    \"appsflyer_api_key\": \"YOUR_APPSFLYER_API_KEY\"\n  }\n}";
        int at = out.indexOf(LOADED);
        assertTrue(out, at >= 0);
        // Takes everything from the end of the prefix to the end of that output line.
        String args = out.substring(at + LOADED.length(), out.indexOf('\n', at));
        // Wrapping the expected string in a JSONArray and reparsing the printed one puts both
        // through the same serialization, so newline and quote escaping cannot cause a mismatch.
        assertEquals(new JSONArray().put(expected).toString(), new JSONArray(args).toString());
    }

    @Test
    public void loadReportsAMissingAssetOrBuild() throws Exception {
        // A bare AssetManager holds no config.json at all.
        assertEquals("Failed to load config.json", loadError(new AssetManager()));

        // Builds a temporary apk whose only entry is assets/config.json without a "build" key; the
        // file is found but the build lookup fails with org.json's "No value for build".
        File apk = File.createTempFile("config", ".apk");
        apk.deleteOnExit();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/config.json"));
            zip.write("{\"other\": {}}".getBytes(StandardCharsets.UTF_8));
        }
        AssetManager assets = new AssetManager();
        assets.addAssetPath(apk.getPath());
        assertEquals("No value for build", loadError(assets));
    }

    /**
     * The wrapper returns itself as application context, so code that goes through
     * getApplicationContext still sees the substituted assets. Any success fails the test, exactly
     * one error must arrive, and its first argument is returned.
     */
    private static Object loadError(AssetManager assets) {
        Context context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public Context getApplicationContext() {
                return this;
            }

            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };
        List<Object> errors = new ArrayList<>();
        new ConfigManager(new ReactApplicationContext(context))
                .load(args -> fail("loaded"), args -> errors.add(args[0]));
        assertEquals(1, errors.size());
        return errors.get(0);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void environmentIsReadyRunsThePostponedTasks() throws Exception {
        // Built but not created, so the test can reach the activity's queue before anything else
        // runs.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        // Both fields are private, so reflection is used to add a task straight into the queue's
        // task list.
        Field queue = MainActivity.class.getDeclaredField("mPostponedRunQueue");
        Field tasks = PostponedRunQueue.class.getDeclaredField("mTasks");
        queue.setAccessible(true);
        tasks.setAccessible(true);
        List<Runnable> list = (List<Runnable>) tasks.get(queue.get(activity));
        List<String> ran = new ArrayList<>();
        list.add(() -> ran.add("task"));

        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        // Resuming the context with this activity gives ConfigManager an activity whose queue
        // holds the planted task.
        context.onHostResume(activity);
        new ConfigManager(context).environmentIsReady();
        // The task runs only when posted main-thread work drains, so the looper is idled before
        // the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("task"), ran);
    }
}
