/*
 * Tests of AdModule's shared logic through TestAds, a minimal subclass that logs each load, show
 * and teardown and can refuse to show via opens. Ads are queued per placement. Tests reach a queue
 * through getQueue, mark ads loaded by hand, and drive host resume and pause on the shared
 * context. Without a resumed host, fetch rejects with "not available" and show answers null.
 */
package com.solravel.ads;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JsonConvert;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdModuleTest {

    /** The least an ad network adds to AdModule: it records what the base asks of it. */
    static class TestAds extends AdModule {
        /**
         * Records the base class's requests to the network in order.
         */
        final List<String> log = new ArrayList<>();
        /**
         * Returned by __showInterstitial; false makes the show fail.
         */
        boolean opens = true;

        TestAds(ReactApplicationContext context) { super(context); }
        public String getName() { return "TestAds"; }
        public String getAdType() { return "interstitial"; }
        public String getMediatorShortName() { return "engage"; }
        public String getProductShortName() { return "testads"; }
        public String getTestPlacement() { return "TEST_ID"; }
        public Boolean allowsPreloading() { return true; }
        public Boolean givesRewards() { return false; }

        protected AdInstance __createInterstitial(String placement, AdOptions options) {
            AdInstance ad = new AdInstance(getReactApplicationContext(), getAdType(), getProductShortName()) { };
            ad.placement = placement;
            // A 600000 ms timeout keeps any timeout from rejecting during a test.
            ad.setTimeout(600000);
            return ad;
        }
        protected void __loadInterstitial(AdInstance ad) { log.add("load " + ad.placement); }
        protected boolean __showInterstitial(AdInstance ad) { log.add("show " + ad.getToken()); return opens; }
        protected void __tearDownInterstitial(AdInstance ad) { log.add("teardown " + ad.getToken()); }
    }

    private final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    private ReactApplicationContext context;
    private TestAds ads;

    @Before
    public void setUp() {
        context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        ads = new TestAds(context);
    }

    /**
     * Static so that AdOptionsTest can reuse it to build ReadableMaps from JSON text.
     */
    static ReadableMap map(String json) throws Exception {
        return (ReadableMap) JsonConvert.fromJson(new JSONObject(json));
    }

    private Callback cb(String name) {
        return args -> calls.add(name + Arrays.toString(args));
    }

    /**
     * Resumes the context with a real activity, which fetch and show need before they will act.
     */
    private void resume() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        context.onHostResume(activity);
    }

    /**
     * The newest request sits at the queue's tail. It is marked loaded but not resolved, so its
     * callbacks are still pending.
     */
    private AdInstance fetchLoaded(String placement) throws Exception {
        ads.fetch(map("{\"placement\": \"" + placement + "\"}"), cb("resolve"), cb("reject"));
        AdInstance ad = (AdInstance) ads.getQueue(placement).peekLast();
        ad.isLoaded = true;
        return ad;
    }

    @Test
    public void fetchRejectsWhatItCannotRequest() throws Exception {
        // The provider reports that it is still initializing, so fetch rejects with "warming up".
        // The finally block marks it initialized again so later fetches and tests are unaffected.
        AdProvider.setMustInitialize("testads");
        try {
            ads.fetch(map("{\"placement\": \"p\"}"), cb("resolve"), cb("reject"));
        } finally {
            AdProvider.setDidInitialize("testads");
        }
        // Without a placement the fetch rejects, and without a resumed host it rejects with "not
        // available". None of these fetches loads anything.
        ads.fetch(map("{}"), cb("resolve"), cb("reject"));
        ads.fetch(map("{\"placement\": \"p\"}"), cb("resolve"), cb("reject"));
        assertEquals(Arrays.asList("reject[warming up]", "reject[missing placement]", "reject[not available]"), calls);
        assertEquals(Collections.emptyList(), ads.log);
    }

    @Test
    public void onlyAReadyAdInReserveStopsNewRequests() throws Exception {
        resume();
        // With no ready ad, each fetch starts its own load, and neither settles yet.
        ads.fetch(map("{\"placement\": \"p\"}"), cb("resolve"), cb("reject"));
        ads.fetch(map("{\"placement\": \"p\"}"), cb("resolve2"), cb("reject2"));
        assertEquals(Arrays.asList("load p", "load p"), ads.log);
        assertEquals(Collections.emptyList(), calls);

        // The first queued ad becomes ready. A later fetch is answered with its token without
        // loading, and prepare on the same placement neither calls back nor loads.
        AdInstance ready = (AdInstance) ads.getQueue("p").peekFirst();
        ready.isLoaded = true;
        ready.resolve();
        ads.fetch(map("{\"placement\": \"p\"}"), cb("resolve3"), cb("reject3"));
        ads.prepare(map("{\"placement\": \"p\"}"), cb("prepared"));
        assertEquals(Arrays.asList("resolve[" + ready.getToken() + "]", "resolve3[" + ready.getToken() + "]"), calls);
        assertEquals(2, ads.log.size());

        // On a placement with no ad, prepare queues one and answers with its token.
        ads.prepare(map("{\"placement\": \"q\"}"), cb("prepared"));
        AdInstance prepared = (AdInstance) ads.getQueue("q").peekFirst();
        assertEquals("prepared[" + prepared.getToken() + "]", calls.get(2));
    }

    @Test
    public void outOfServiceAdsAreRejectedAndDropped() throws Exception {
        resume();
        // Failed and dismissed (non-rewardable) ads are out of service. hasAdReady drops each one,
        // rejecting its fetch with "removed" before answering false.
        AdInstance failed = fetchLoaded("p");
        failed.didFail = true;
        AdInstance closed = fetchLoaded("q");
        closed.wasDismissed = true;
        ads.hasAdReady("p", cb("readyP"));
        ads.hasAdReady("q", cb("readyQ"));
        assertEquals(Arrays.asList("reject[removed]", "readyP[false]", "reject[removed]", "readyQ[false]"), calls);
        assertTrue(ads.getQueue("p").isEmpty());
        assertTrue(ads.getQueue("q").isEmpty());
    }

    @Test
    public void showTakesTheFirstReadyAd() throws Exception {
        // Show answers null before any resume, without a placement, and while paused; the loaded
        // ad stays ready through these calls. After a resume it is shown and no longer ready.
        ads.show(map("{\"placement\": \"p\"}"), cb("shown"));
        resume();
        ads.show(map("{}"), cb("shown"));
        AdInstance ad = fetchLoaded("p");
        context.onHostPause();
        ads.show(map("{\"placement\": \"p\"}"), cb("shown"));
        ads.hasAdReady("p", cb("ready"));
        resume();
        ads.show(map("{\"placement\": \"p\"}"), cb("shown"));
        ads.hasAdReady("p", cb("ready"));
        assertEquals(Arrays.asList("shown[null]", "shown[null]", "shown[null]", "ready[true]",
                "shown[" + ad.getToken() + "]", "ready[false]"), calls);

        calls.clear();
        // A refused show rejects the ad's fetch with "removed", answers null, sets didFailShow,
        // tears the ad down last and empties the queue.
        ads.opens = false;
        AdInstance refused = fetchLoaded("p");
        ads.show(map("{\"placement\": \"p\"}"), cb("shown"));
        assertEquals(Arrays.asList("reject[removed]", "shown[null]"), calls);
        assertTrue(refused.didFailShow);
        assertEquals("teardown " + refused.getToken(), ads.log.get(ads.log.size() - 1));
        assertTrue(ads.getQueue("p").isEmpty());
    }

    @Test
    public void testingOptionsPickTheTestPlacementUntilCleared() throws Exception {
        resume();
        // The testing option makes loads use the test placement, and a plain fetch keeps it until
        // clearQueue. The queue stays keyed by "p" and holds one ad after the clear.
        ads.fetch(map("{\"placement\": \"p\", \"showTestAds\": true}"), cb("resolve"), cb("reject"));
        ads.fetch(map("{\"placement\": \"p\"}"), cb("resolve"), cb("reject"));
        ads.clearQueue("p");
        ads.fetch(map("{\"placement\": \"p\"}"), cb("resolve"), cb("reject"));
        assertEquals(Arrays.asList("load TEST_ID", "load TEST_ID", "load p"), ads.log);
        assertEquals(1, ads.getQueue("p").size());
    }
}
