/*
 * Exposes device facts to the React Native JavaScript side: identifiers from Utils, the telephony
 * service and the build serial, plus RAM and storage figures. Each bridged method answers by
 * calling its success callback with either a plain value or a map. None of them keeps state
 * between calls. Memory and storage are reported in whole mebibytes, rounded down by integer
 * division.
 */
package com.solravel.device;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;

import com.solravel.AffinityBaseModule;
import com.solravel.util.Utils;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

public class DeviceManager extends AffinityBaseModule {

    private static final String TAG = "DeviceManager";
    private static final int KIBIBYTE = 1024;
    private static final int MEBIBYTE = 1048576;
    
    public DeviceManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Returns the name JavaScript uses to find this module in NativeModules.
     */
    @Override
    public String getName() {
        return "DeviceManagerAndroid";
    }

    @ReactMethod
    public void getDeviceUuid(final Callback success) {
        success.invoke(Utils.getDeviceUuid(getApplicationContext()));
    }

    /**
     * Always reports false, so callers learn that no repair took place.
     */
    @ReactMethod
    public void repairDeviceUuid(final Callback success) {
        success.invoke(false); // our id doesn't need repairing
    }

    @ReactMethod
    public void getDeviceId(final Callback success) {
        // The identifier comes from the telephony system service and is passed on unchanged, so
        // callers get whatever the platform returns.
        TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = tm.getDeviceId();
        success.invoke(deviceId);
    }

    @ReactMethod
    public void getSerial(final Callback success) {
        success.invoke(Build.SERIAL);
    }

    @ReactMethod
    public void getMemoryInfo(final Callback success) {
        // Fills a MemoryInfo from the activity service, then reports available and total RAM as a
        // map.
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();

        activityManager.getMemoryInfo(memInfo);

        long availableBytes = memInfo.availMem;
        long totalBytes = memInfo.totalMem;

        // convert to MB
        int available = (int) (availableBytes / MEBIBYTE);
        // Dividing by MEBIBYTE before the int cast keeps the result in range. For example,
        // 4294967296 total bytes become 4096, whereas casting the raw byte count would overflow
        // int.
        int total = (int) (totalBytes / MEBIBYTE);

        WritableMap map = Arguments.createMap();
        map.putInt("available", available);
        map.putInt("total", total);
        success.invoke(map);
    }

    @ReactMethod
    public void getStorageInfo(final Callback success) {
        // track two systems (may be different filesystems or devices)
        StatFs rootPathStats = new StatFs(Environment.getRootDirectory().getAbsolutePath());
        StatFs extPathStats = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());

        // Both branches below overwrite all four zeros.
        int availableInternal = 0, availableExternal = 0, totalInternal = 0, totalExternal = 0;

        // The long-returning StatFs getters exist only from API 18. Older releases have only int
        // getters, so the else branch widens each operand to long before multiplying.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            totalInternal = (int) (rootPathStats.getBlockCountLong() * rootPathStats.getBlockSizeLong() / MEBIBYTE);
            availableInternal = (int) (rootPathStats.getAvailableBlocksLong() * rootPathStats.getBlockSizeLong() / MEBIBYTE);
            totalExternal = (int) (extPathStats.getBlockCountLong() * extPathStats.getBlockSizeLong() / MEBIBYTE);
            availableExternal = (int) (extPathStats.getAvailableBlocksLong() * extPathStats.getBlockSizeLong() / MEBIBYTE);
        } else {
            // Widening to long before the multiply matters here. 1000000 blocks of 4096 bytes is
            // 4096000000 bytes, which is past int's 2147483647, yet in long it divides down to
            // 3906 MiB.
            totalInternal = (int) ((long) rootPathStats.getBlockCount() * (long) rootPathStats.getBlockSize() / MEBIBYTE);
            availableInternal = (int) ((long) rootPathStats.getAvailableBlocks() * (long) rootPathStats.getBlockSize() / MEBIBYTE);
            totalExternal = (int) ((long) extPathStats.getBlockCount() * (long) extPathStats.getBlockSize() / MEBIBYTE);
            availableExternal = (int) ((long) extPathStats.getAvailableBlocks() * (long) extPathStats.getBlockSize() / MEBIBYTE);
        }

        WritableMap map = Arguments.createMap();
        // The combined keys add both paths together, so a caller wanting a single store reads the
        // Internal or External keys.
        map.putInt("available", availableInternal + availableExternal);
        map.putInt("availableInternal", availableInternal);
        map.putInt("availableExternal", availableExternal);
        map.putInt("total", totalInternal + totalExternal);
        map.putInt("totalInternal", totalInternal);
        map.putInt("totalExternal", totalExternal);

        success.invoke(map);
    }

}
