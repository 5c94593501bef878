/*
 * Seeds Robolectric shadows with a device id, memory info and file-system stats. It then runs a
 * script of DeviceManagerAndroid calls and compares each first-callback line, reduced to "method
 * args", with values derived from the seeded numbers.
 */
package com.solravel.device;

import android.app.ActivityManager;
import android.app.Application;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.solravel.start.AppHost;
import com.solravel.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceManagerTest {

    @Test
    public void reportsIdsMemoryAndStorage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 3 GiB available is expected as 3072, so memory is reported in MiB.
        memory.availMem = 3L << 30;
        // One byte short of 4097 MiB: 4096.99 MiB is expected as 4096, so the division truncates
        // rather than rounds.
        memory.totalMem = (4L << 30) + (1 << 20) - 1;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        // 4096-byte blocks: 256 make a MiB.
        ShadowStatFs.registerStats(Environment.getRootDirectory(), 2560, 600, 512);
        // External: 25600 blocks are 100 MiB total and 2560 are 10 MiB available; root gives 10
        // and 2, so the sums are 110 and 12. External's 10 matches its available blocks, not its
        // 3000 free ones.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 25600, 3000, 2560);

        String out = AppHost.runBundle("DeviceManagerAndroid.getDeviceUuid()\n"
                + "DeviceManagerAndroid.getDeviceUuid()\n"
                + "DeviceManagerAndroid.repairDeviceUuid()\n"
                + "DeviceManagerAndroid.getDeviceId()\n"
                + "DeviceManagerAndroid.getSerial()\n"
                + "DeviceManagerAndroid.getMemoryInfo()\n"
                + "DeviceManagerAndroid.getStorageInfo()\n", null);
        // Both getDeviceUuid calls must answer the same value that Utils gives for the app, and
        // repairDeviceUuid answers false.
        String uuid = "[\"" + Utils.getDeviceUuid(app) + "\"]";
        // Keeps only the module's callback lines and strips "DeviceManagerAndroid." and " callback
        // 1: " down to "method args".
        List<String> lines = out.lines().filter(l -> l.startsWith("DeviceManagerAndroid."))
                .map(l -> l.replaceFirst("^DeviceManagerAndroid\\.(\\w+) callback 1: ", "$1 "))
                .collect(Collectors.toList());
        assertEquals(List.of("getDeviceUuid " + uuid, "getDeviceUuid " + uuid,
                "repairDeviceUuid [false]",
                "getDeviceId [\"356938035643809\"]",
                "getSerial [\"" + Build.SERIAL + "\"]",
                "getMemoryInfo [{\"available\":3072,\"total\":4096}]",
                "getStorageInfo [{\"available\":12,\"availableInternal\":2,\"availableExternal\":10,"
                        + "\"total\":110,\"totalInternal\":10,\"totalExternal\":100}]"), lines);
    }
}
