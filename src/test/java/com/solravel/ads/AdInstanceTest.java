/*
 * Unit tests of AdInstance's rules for settling a request once, timing out unloaded requests, and
 * deciding when an ad is out of service. Callbacks record their name and arguments into one
 * synchronized list, which the timeout test polls while sleeping.
 */
package com.solravel.ads;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdInstanceTest {

    private final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    private AdInstance ad(boolean expired) {
        return new AdInstance(new ReactApplicationContext(RuntimeEnvironment.getApplication()), "native", "x") {
            @Override
            public int getMaxRequestAge() {
                return expired ? -1 : super.getMaxRequestAge();
            }
        };
    }

    private Callback cb(String name) {
        return args -> calls.add(name + Arrays.toString(args));
    }

    @Test
    public void aRequestSettlesOnce() {
        AdInstance resolved = ad(false);
        resolved.onResolve = cb("resolve");
        resolved.onReject = cb("reject");
        // Only the first settlement counts: resolve answers the token, and the later reject and
        // resolve are ignored.
        resolved.resolve();
        resolved.reject("failed");
        resolved.resolve();

        AdInstance rejected = ad(false);
        rejected.onResolve = cb("resolve");
        // The reject callback throws, yet the exception does not escape reject, and the later
        // resolve is still ignored.
        rejected.onReject = args -> { calls.add("throws"); throw new IllegalStateException(); };
        rejected.reject("no fill");
        rejected.resolve();
        assertEquals(Arrays.asList("resolve[" + resolved.getToken() + "]", "throws"), calls);

        AdInstance shown = ad(false);
        shown.onShowDecision = cb("shown");
        // A failed show answers null, the later success is ignored, and the failure sets
        // didFailShow and puts the ad out of service.
        shown.showFailed("gone");
        shown.showSucceeded();
        assertEquals("shown[null]", calls.get(2));
        assertEquals(3, calls.size());
        assertTrue(shown.didFailShow && shown.isOutOfService());
    }

    @Test
    public void anUnloadedRequestTimesOut() throws Exception {
        AdInstance slow = ad(false);
        slow.onReject = cb("slow");
        slow.setTimeout(50);
        AdInstance loaded = ad(false);
        loaded.onReject = cb("loaded");
        loaded.setTimeout(50);
        // Marked loaded before the request, so its 50 ms timeout rejects nothing, while the
        // unloaded one rejects with "timed out".
        loaded.isLoaded = true;
        slow.request();
        loaded.request();
        // Polls for up to 200 × 50 ms = 10 s for the first call. It then waits 300 ms more so a
        // late rejection from the loaded ad would show up.
        for (int i = 0; i < 200 && calls.isEmpty(); i++) Thread.sleep(50);
        Thread.sleep(300);
        assertEquals(Arrays.asList("slow[timed out]"), calls);

        // A zero timeout falls back to 4000.
        slow.setTimeout(0);
        assertEquals(4000, slow.getTimeout());
    }

    @Test
    public void serviceEndsWhenDegenerateOrCompleted() {
        AdInstance ad = ad(false);
        assertFalse(ad.isOutOfService());
        ad.isLoaded = true;
        assertTrue(ad.isReady());
        // Once presented, a loaded ad is no longer ready.
        ad.wasPresented = true;
        assertFalse(ad.isReady());

        // A rewardable ad that was dismissed stays in service until it is also rewarded, and reset
        // clears all of those flags.
        ad.isRewardable = true;
        ad.wasDismissed = true;
        assertFalse(ad.isOutOfService());
        ad.wasRewarded = true;
        assertTrue(ad.isOutOfService());
        ad.reset();
        assertFalse(ad.isOutOfService());

        // Reflection sets each public flag by name on a fresh ad, and each flag alone is enough to
        // put the ad out of service.
        for (String flag : new String[]{"didFail", "didExpire", "wasRevoked"}) {
            AdInstance degenerate = ad(false);
            try {
                AdInstance.class.getField(flag).setBoolean(degenerate, true);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            assertTrue(flag, degenerate.isOutOfService());
        }
        assertTrue(ad(true).isOutOfService());
    }
}
