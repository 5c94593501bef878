package io.invertase.firebase.notifications;

import android.app.ActivityManager;
import android.app.Application;
import android.app.RemoteInput;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;

import com.facebook.react.HeadlessJsTaskService;
import com.solravel.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RNFirebaseBackgroundNotificationActionReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * These are the two extras the receiver acts on; dropping either makes it ignore the intent,
     * as otherIntentsAreIgnored shows.
     */
    private static Intent actionIntent() {
        Bundle notification = new Bundle();
        notification.putString("title", "Hi");
        return new Intent().putExtra("action", "reply").putExtra("notification", notification);
    }

    /**
     * Makes this package the only running process, with foreground or cached importance; the
     * receiver's choice between event and service follows it.
     */
    private void setForeground(boolean foreground) {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = app.getPackageName();
        process.importance = foreground ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Application.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
    }

    /**
     * The finally block restores System.out even when onReceive throws, so a failure does not
     * swallow later output.
     */
    private String receive(Intent intent) {
        PrintStream out = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setOut(new PrintStream(captured, true));
        try {
            new RNFirebaseBackgroundNotificationActionReceiver().onReceive(app, intent);
        } finally {
            System.setOut(out);
        }
        return captured.toString();
    }

    @Test
    public void inTheForegroundTheActionBecomesAJsEvent() {
        // Cleared so a codepush.bundle value set elsewhere in the JVM does not reach this
        // activity.
        System.clearProperty("codepush.bundle");
        Robolectric.buildActivity(MainActivity.class).setup();
        setForeground(true);
        Intent intent = actionIntent();
        Bundle results = new Bundle();
        results.putString("text", "ok");
        // In the foreground, results go in as a plain results extra; the background test passes
        // them through RemoteInput instead.
        intent.putExtra("results", results);
        assertEquals("event notifications_notification_opened "
                + "{\"action\":\"reply\",\"notification\":{\"title\":\"Hi\"},\"results\":{\"text\":\"ok\"}}\n",
                receive(intent));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void inTheBackgroundTheActionsServiceStartsWithAWakeLock() throws Exception {
        // A lock that an earlier test left held in this JVM would not be taken again.
        Field held = HeadlessJsTaskService.class.getDeclaredField("sWakeLock");
        held.setAccessible(true);
        // With the static lock null, acquireWakeLockNow makes and acquires a new one, which
        // getLatestWakeLock then returns.
        held.set(null, null);
        setForeground(false);
        Intent intent = actionIntent();
        Bundle results = new Bundle();
        results.putString("text", "ok");
        // RemoteInput stores the results as clip data rather than as a results extra, yet the
        // started service must carry them under results.
        RemoteInput.addResultsToIntent(new RemoteInput[]{new RemoteInput.Builder("text").build()}, intent, results);
        // Robolectric does not run a started service, so no task line is printed.
        assertEquals("", receive(intent));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(RNFirebaseBackgroundNotificationActionsService.class.getName(), started.getComponent().getClassName());
        assertEquals("reply", started.getStringExtra("action"));
        assertEquals("Hi", started.getBundleExtra("notification").getString("title"));
        assertEquals("ok", started.getBundleExtra("results").getString("text"));
        // Still held: only the service's onDestroy releases it, and that never runs here.
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
    }

    @Test
    public void otherIntentsAreIgnored() {
        for (boolean foreground : new boolean[]{true, false}) {
            setForeground(foreground);
            assertEquals("", receive(new Intent().putExtra("action", "reply")));
            assertEquals("", receive(new Intent().putExtra("notification", new Bundle())));
            assertEquals("", receive(new Intent()));
            assertEquals("", receive(null));
        }
        assertNull(shadowOf(app).getNextStartedService());
        // Eight calls, four intents in each state, started no service and made no wake lock.
        assertNull(ShadowPowerManager.getLatestWakeLock());
    }
}
