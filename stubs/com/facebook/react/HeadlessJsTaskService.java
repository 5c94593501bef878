// Stand-in for React Native's HeadlessJsTaskService: a service that runs a JS task while the app
// is in the background, holding a partial wake lock. The JS stand-in runs the task by printing
// "task KEY {data}" to System.out; the task is then over and the service stops.
package com.facebook.react;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;

import com.facebook.react.bridge.JsonConvert;
import com.facebook.react.jstasks.HeadlessJsTaskConfig;

import javax.annotation.Nullable;

public abstract class HeadlessJsTaskService extends Service {

  private static @Nullable PowerManager.WakeLock sWakeLock;

  /** Takes the wake lock at once, before the service has started. */
  public static void acquireWakeLockNow(Context context) {
    if (sWakeLock == null || !sWakeLock.isHeld()) {
      PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
      sWakeLock = powerManager.newWakeLock(
          PowerManager.PARTIAL_WAKE_LOCK, HeadlessJsTaskService.class.getCanonicalName());
      sWakeLock.setReferenceCounted(false);
      sWakeLock.acquire();
    }
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    HeadlessJsTaskConfig taskConfig = getTaskConfig(intent);
    if (taskConfig == null) {
      return START_NOT_STICKY;
    }
    acquireWakeLockNow(this);
    System.out.println("task " + taskConfig.getTaskKey() + " " + JsonConvert.toJson(taskConfig.getData()));
    stopSelf(startId);
    return START_REDELIVER_INTENT;
  }

  /** The task to run for the intent the service was started with; null runs none. */
  protected @Nullable HeadlessJsTaskConfig getTaskConfig(Intent intent) {
    return null;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (sWakeLock != null) {
      sWakeLock.release();
    }
  }

  @Override
  public @Nullable IBinder onBind(Intent intent) {
    return null;
  }
}
