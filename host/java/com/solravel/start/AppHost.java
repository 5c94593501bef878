package com.solravel.start;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.solravel.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the host's part for the start command (and for the tests): runs MainActivity from its
 * launcher intent under Robolectric, lets the app's bundle play, then prints what the host saw.
 */
public class AppHost {

    /** Runs the app as the start command does; returns all that was printed meanwhile. */
    public static String run(String bundlePath, String link) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setOut(new PrintStream(new TeeStream(out, captured), true, StandardCharsets.UTF_8));
        try {
            if (Boolean.getBoolean("start.log")) ShadowLog.stream = System.out;
            if (bundlePath != null) System.setProperty("codepush.bundle", bundlePath);
            play(link);
        } finally {
            System.clearProperty("codepush.bundle");
            System.out.flush();
            System.setOut(out);
            ShadowLog.stream = null;
        }
        return captured.toString(StandardCharsets.UTF_8);
    }

    /** Runs the given bundle text as a downloaded update. */
    public static String runBundle(String bundle, String link) throws Exception {
        File file = File.createTempFile("bundle", ".bundle");
        file.deleteOnExit();
        Files.writeString(file.toPath(), bundle);
        return run(file.getPath(), link);
    }

    private static void play(String link) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = shadowOf(app);
        // The manifest's permissions are granted, as by a user who accepted them.
        String[] permissions = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        if (permissions != null) shadowApp.grantPermissions(permissions);

        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, MainActivity.class.getName());
        if (link != null && !link.isEmpty()) intent.setData(Uri.parse(link));

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent);
        controller.create();
        // The looper runs between the launch steps, so the posted React context exists at resume.
        shadowOf(app.getMainLooper()).idle();
        if (controller.get().isFinishing()) {
            controller.destroy();
            System.out.println("host: MainActivity finished in onCreate");
        } else {
            controller.start().postCreate(null).resume().visible();
            shadowOf(app.getMainLooper()).idle();
            View root = controller.get().getWindow().getDecorView();
            controller.pause().stop().destroy();
            printWebViews(root);
        }
        printHost(shadowApp);
    }

    private static void printHost(ShadowApplication shadowApp) {
        Intent started;
        while ((started = shadowApp.getNextStartedActivity()) != null) {
            System.out.println("host: activity " + started);
        }
        while ((started = shadowApp.getNextStartedService()) != null) {
            System.out.println("host: service " + started + " " + started.getExtras());
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            String text = dialog instanceof AlertDialog
                    ? " " + shadowOf((AlertDialog) dialog).getMessage() : "";
            System.out.println("host: dialog " + dialog.getClass().getSimpleName() + text);
        }
    }

    private static void printWebViews(View view) {
        if (view instanceof WebView) {
            ShadowWebView web = shadowOf((WebView) view);
            if (web.getLastLoadedUrl() != null) {
                System.out.println("host: webview " + view.getId() + " url " + web.getLastLoadedUrl()
                        + " " + web.getLastAdditionalHttpHeaders());
            }
            if (web.getLastLoadData() != null) {
                System.out.println("host: webview " + view.getId() + " data " + web.getLastLoadData().data);
            }
            if (web.getLastLoadDataWithBaseURL() != null) {
                System.out.println("host: webview " + view.getId() + " data " + web.getLastLoadDataWithBaseURL().data
                        + " base " + web.getLastLoadDataWithBaseURL().baseUrl);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printWebViews(group.getChildAt(i));
        }
    }

    /** Writes to the console and keeps a copy. */
    private static class TeeStream extends java.io.OutputStream {
        private final java.io.OutputStream first;
        private final java.io.OutputStream second;

        TeeStream(java.io.OutputStream first, java.io.OutputStream second) {
            this.first = first;
            this.second = second;
        }

        @Override
        public synchronized void write(int b) throws java.io.IOException {
            first.write(b);
            second.write(b);
        }

        @Override
        public synchronized void write(byte[] b, int off, int len) throws java.io.IOException {
            first.write(b, off, len);
            second.write(b, off, len);
        }
    }
}
