// Stand-in for the InMarket M2M beacon monitor: no beacons or network; the location permission
// goes through Android, and the monitor only records whether it runs.
package com.inmarket.m2m;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

public class M2MBeaconMonitor {
    private static final int LOCATION_PERMISSION_REQUEST = 0x4d32;

    private static boolean sMonitoring;

    public static boolean checkLocationPermission(Context context) {
        return context.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestLocationPermission(Activity activity, boolean showRationale) {
        activity.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_REQUEST);
    }

    /**
     * Answers whether this answer to the monitor's request granted the location permission.
     */
    public static boolean onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != LOCATION_PERMISSION_REQUEST) {
            return false;
        }
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permissions[i])) {
                return grantResults[i] == PackageManager.PERMISSION_GRANTED;
            }
        }
        return false;
    }

    public static void startService() {
        sMonitoring = true;
    }

    public static void stopService(Activity activity) {
        sMonitoring = false;
    }

    public static boolean isMonitoring() {
        return sMonitoring;
    }
}
