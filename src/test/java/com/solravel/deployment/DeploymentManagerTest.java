/*
 * Runs a script that reads the DeploymentManagerAndroid constants and calls getLogs before and
 * after reload. It checks the exact constants JSON and that the log's count of the module-creation
 * marker grows by exactly one across the reload.
 */
package com.solravel.deployment;

import com.solravel.start.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DeploymentManagerTest {

    @Test
    public void constantsAndReloadMakeTheModulesAnew() throws Exception {
        String out = AppHost.runBundle("DeploymentManagerAndroid\n"
                + "NativeLoggerManagerAndroid.getLogs()\n"
                + "DeploymentManagerAndroid.reload()\n"
                + "NativeLoggerManagerAndroid.getLogs()\n", null);
        assertTrue(out, out.contains("DeploymentManagerAndroid constants {\"codePushEnabled\":true,"
                + "\"defaultDeployment\":\"production\",\"usingOffline\":false,\"usingPackager\":false}\n"));
        // The package logs each time it makes the modules: once more after the reload.
        List<Integer> made = out.lines().filter(l -> l.startsWith("NativeLoggerManagerAndroid.getLogs callback 1: "))
                .map(l -> l.split("affinity_react_package_create_native_modules", -1).length - 1)
                .collect(Collectors.toList());
        // One entry per getLogs line. Splitting with limit -1 keeps trailing empty pieces, so
        // pieces minus one counts every marker, including one at the end of the line.
        assertEquals(2, made.size());
        assertEquals(made.get(0) + 1, (int) made.get(1));
    }
}
