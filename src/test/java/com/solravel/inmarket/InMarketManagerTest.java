/*
 * Checks the InMarket bridge module: AppHost.runBundle runs JS lines against the app and returns
 * its output, and the tests compare the printed constants, the state of M2MBeaconMonitor and the
 * messages logged under the InMarketManager tag.
 */
package com.solravel.inmarket;

import com.inmarket.m2m.M2MBeaconMonitor;
import com.solravel.start.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InMarketManagerTest {

    @Test
    public void constantsMonitoringAndTheLogOnlyCalls() throws Exception {
        // Stopped first so that the later isMonitoring check can only pass if startMonitoring
        // started the monitor.
        M2MBeaconMonitor.stopService(null);
        // A bare module name prints its constants; the four calls after startMonitoring only log.
        String out = AppHost.runBundle("InMarketManagerAndroid\n"
                + "InMarketManagerAndroid.startMonitoring()\n"
                + "InMarketManagerAndroid.requestLocationPermission()\n"
                + "InMarketManagerAndroid.setPublisherUserId(\"user-1\")\n"
                + "InMarketManagerAndroid.setOptInForGeofencing(true)\n"
                + "InMarketManagerAndroid.setOptInForPush(false)\n", null);
        // The EVENTS constant lists the six event names in exactly this order.
        assertTrue(out, out.contains("InMarketManagerAndroid constants {\"EVENTS\":[\"inmarket_received\","
                + "\"inmarket_showing\",\"inmarket_dismissed\",\"inmarket_not_available\",\"inmarket_detection\","
                + "\"inmarket_error\"]}\n"));
        assertTrue(M2MBeaconMonitor.isMonitoring());
        assertFalse(out, out.contains("error line"));
        // Each unused or deprecated call logs one message in call order, and nothing else goes to
        // the tag, since the whole list is compared.
        assertEquals(List.of("InMarket: requestLocationPermission is not in use",
                "InMarket: setPublisherUserId is not in use", "InMarket: setOptInForGeofencing is deprecated",
                "InMarket: setOptInForPush is deprecated"),
                ShadowLog.getLogsForTag("InMarketManager").stream().map(item -> item.msg).collect(Collectors.toList()));
    }

    @Test
    public void stopMonitoringStopsTheMonitor() throws Exception {
        // Started beforehand so that the stop call has a running monitor to stop.
        M2MBeaconMonitor.startService();
        AppHost.runBundle("InMarketManagerAndroid.stopMonitoring()\n", null);
        assertFalse(M2MBeaconMonitor.isMonitoring());
    }
}
