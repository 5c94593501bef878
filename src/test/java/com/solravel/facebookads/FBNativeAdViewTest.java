/*
 * Creates FBNativeAdView, FBMediaView and ACNativeAdView through UIManager scripts in a paused run
 * and checks what they send to JS and how they look. The first test keeps the event lines for tags
 * starting with 2 plus error lines, and compares them with events built by event(). It also checks
 * the visibility log. The second test captures the views by tag inside the run's callback and
 * checks their background and children.
 */
package com.solravel.facebookads;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.adcolony.sdk.AdColonyNativeAdView;
import com.solravel.PausedRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FBNativeAdViewTest {

    /**
     * Expected line for a native facebookads event on a view tag; data is raw JSON such as "{}" or
     * "null".
     */
    private static String event(int tag, String name, String placement, String data) {
        return "event " + tag + " " + name + " {\"adNetwork\":\"facebookads\",\"adEvent\":\"" + name
                + "\",\"adType\":\"native\",\"adPlacement\":\"" + placement + "\",\"data\":" + data + "}";
    }

    @Test
    public void nativeAdEventsAndCommandsReachJs() throws Exception {
        String out = PausedRun.run(
                "UIManager.createView(21, \"FBNativeAdView\", 1, {\"placement\": \"pl\"})\n"
                        + "UIManager.createView(22, \"FBNativeAdView\", 1, {\"placement\": \"\"})\n"
                        + "UIManager.dispatchViewManagerCommand(21, 5, [])\n"
                        + "UIManager.dispatchViewManagerCommand(21, 3, [true])\n"
                        + "UIManager.updateView(21, \"FBNativeAdView\", {\"placement\": \"pl\"})\n"
                        + "UIManager.updateView(21, \"FBNativeAdView\", {\"placement\": \"p2\"})\n"
                        + "UIManager.dispatchViewManagerCommand(21, 2, [])\n"
                        + "UIManager.dispatchViewManagerCommand(21, 5, [])\n"
                        + "UIManager.dispatchViewManagerCommand(21, 1, [])\n"
                        + "UIManager.createView(23, \"FBNativeAdView\", 1, {})\n", a -> { });
        // Keeps events for tags 21, 22 and 23 and every error line, in output order.
        String lines = Arrays.stream(out.split("\n"))
                .filter(l -> l.startsWith("event 2") || l.startsWith("error"))
                .collect(Collectors.joining("\n"));
        // View 22, with an empty placement, fails with No fill (1001); the p2 events only begin
        // after the placement changes from pl to p2.
        assertEquals(String.join("\n",
                event(21, "onAdLoaded", "pl", "{}"),
                event(21, "onAdImpression", "pl", "null"),
                event(21, "onAdPresent", "pl", "null"),
                event(22, "onAdFailed", "", "{\"errorCode\":1001,\"error\":\"No fill\"}"),
                event(21, "onAdClick", "pl", "null"),
                event(21, "onAdLeaveApp", "pl", "null"),
                event(21, "onAdLoaded", "p2", "{}"),
                event(21, "onAdImpression", "p2", "null"),
                event(21, "onAdPresent", "p2", "null"),
                event(21, "onAdLoaded", "p2", "{}"),
                event(21, "onAdImpression", "p2", "null"),
                event(21, "onAdPresent", "p2", "null"),
                "error line 10: Placement not set in FBNativeAdView."), lines);
        // The view logs under the tag "AdView" when its visibility turns true.
        assertTrue(ShadowLog.getLogsForTag("AdView").stream()
                .anyMatch(l -> l.msg.equals("visibilityChanged for FBNativeAdView changed to true")));
    }

    @Test
    public void mediaAndAdColonyViewsShowTheirAds() throws Exception {
        // An array, because the callback lambda cannot assign locals; it is filled while the
        // activity's views can be found by tag.
        View[] views = new View[3];
        PausedRun.run("UIManager.createView(21, \"FBNativeAdView\", 1, {\"placement\": \"pl\"})\n"
                + "UIManager.createView(31, \"FBMediaView\", 1, {})\n"
                + "UIManager.createView(32, \"ACNativeAdView\", 1, {\"placement\": \"zone1\"})\n"
                + "UIManager.createView(33, \"ACNativeAdView\", 1, {\"placement\": \"\"})\n", a -> {
            views[0] = a.findViewById(31);
            views[1] = a.findViewById(32);
            views[2] = a.findViewById(33);
        });
        // FBMediaView is painted with the colour rgb(0x15, 0x65, 0xc0).
        assertEquals(Color.rgb(0x15, 0x65, 0xc0), ((ColorDrawable) views[0].getBackground()).getColor());
        // With the placement "zone1", the view holds one AdColonyNativeAdView child; with an empty
        // placement, it holds none.
        assertEquals(1, ((ViewGroup) views[1]).getChildCount());
        assertTrue(((ViewGroup) views[1]).getChildAt(0) instanceof AdColonyNativeAdView);
        assertEquals(0, ((ViewGroup) views[2]).getChildCount());
    }
}
