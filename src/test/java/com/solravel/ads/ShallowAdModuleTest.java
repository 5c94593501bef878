/*
 * Tests the placement bookkeeping that ShallowAdModule keeps for every ad network, using a minimal
 * subclass that only records which load and show hooks the base calls. Each test drives fetch,
 * prepare, hasAdReady, show, reset and clear against a Robolectric React context. The test then
 * compares two things: the callbacks collected in order in calls, and the subclass's log of hook
 * calls. setUp makes a fresh context and module for each test. resume() attaches a real activity
 * to the context, and the tests expect load and show hooks to run only after that.
 */
package com.solravel.ads;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;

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

import static com.solravel.ads.AdModuleTest.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShallowAdModuleTest {

    /** The least a network adds to ShallowAdModule: it records what the base asks of it. */
    static class ShallowAds extends ShallowAdModule {
        /**
         * Holds "load <placement>" and "show <placement>" in call order, so a test can count how
         * often the base reached the network hooks.
         */
        final List<String> log = new ArrayList<>();
        boolean preloads = true;
        boolean opens = true;

        ShallowAds(ReactApplicationContext context) { super(context); }
        public String getName() { return "ShallowAds"; }
        public String getAdType() { return "rewarded"; }
        public String getMediatorShortName() { return "engage"; }
        public String getProductShortName() { return "shallowads"; }
        public String getTestPlacement() { return "TEST_ID"; }
        public Boolean allowsPreloading() { return preloads; }
        public Boolean givesRewards() { return true; }

        protected AdInstance __createInterstitial(String placement, AdOptions options) { return null; }
        protected void __loadInterstitial(AdInstance ad) { log.add("load " + ad.placement); }
        protected boolean __showInterstitial(AdInstance ad) { log.add("show " + ad.placement); return opens; }
        protected void __tearDownInterstitial(AdInstance ad) { }
    }

    /**
     * Each recorded callback appends an entry such as "reject[missing placement]", in the order
     * the callbacks were invoked.
     */
    private final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    private ReactApplicationContext context;
    private ShallowAds ads;

    @Before
    public void setUp() {
        context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        ads = new ShallowAds(context);
    }

    /**
     * Records the name followed by Arrays.toString of the arguments, so a call with a null
     * argument is stored as "prepared[null]" and one with a token as "resolve[<token>]".
     */
    private Callback cb(String name) {
        return args -> calls.add(name + Arrays.toString(args));
    }

    /**
     * Builds and fully sets up a real activity, then reports it to the context as resumed.
     */
    private void resume() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        context.onHostResume(activity);
    }

    @Test
    public void fetchFollowsThePlacementStatus() throws Exception {
        // The first three fetches trace the rejections in turn: no placement key gives "missing
        // placement", a provider marked as needing initialization gives "warming up", and an
        // initialized provider with no resumed activity gives "not available".
        ads.fetch(map("{}"), cb("resolve"), cb("reject"));
        AdProvider.setMustInitialize("shallowads");
        // The finally restores the initialized flag for "shallowads" even if fetch throws, because
        // the flag is set through a static call on AdProvider rather than on this module.
        try {
            ads.fetch(map("{\"placement\": \"p\"}"), cb("resolve"), cb("reject"));
        } finally {
            AdProvider.setDidInitialize("shallowads");
        }
        ads.fetch(map("{\"placement\": \"p\"}"), cb("resolve"), cb("reject"));
        assertEquals(Arrays.asList("reject[missing placement]", "reject[warming up]", "reject[not available]"), calls);

        calls.clear();
        resume();
        // Taken before the fetch so the same instance can be compared after reset and after clear.
        AdInstance ad = ads.getInstanceFor("p");
        ads.fetch(map("{\"placement\": \"p\"}"), cb("resolve"), cb("reject"));
        assertEquals(Arrays.asList("load p"), ads.log);
        assertTrue(ads.isFetching("p"));
        // resolve() answers the fetch that is still pending, and setIsLoaded marks the placement
        // as loaded; together they produce the first "resolve[token]" before the second fetch
        // answers from the loaded instance.
        ad.resolve();
        ads.setIsLoaded("p");
        ads.fetch(map("{\"placement\": \"p\"}"), cb("resolve"), cb("reject"));
        ads.prepare(map("{\"placement\": \"p\"}"), cb("prepared"));
        ads.hasAdReady("p", cb("ready"));
        ads.setIsShowing("p");
        ads.fetch(map("{\"placement\": \"p\"}"), cb("resolve"), cb("reject"));
        String token = ad.getToken();
        assertEquals(Arrays.asList("resolve[" + token + "]", "resolve[" + token + "]", "prepared[null]",
                "ready[true]", "reject[is showing]"), calls);
        // Only the single load from the first fetch: the later fetch, prepare and the showing
        // state never ask for another.
        assertEquals(1, ads.log.size());

        calls.clear();
        ads.setIsLoaded("p");
        // reset keeps the same instance but makes hasAdReady answer false although it was loaded;
        // only clear replaces the instance.
        ads.reset();
        ads.hasAdReady("p", cb("ready"));
        assertSame(ad, ads.getInstanceFor("p"));
        ads.clear("p");
        assertNotSame(ad, ads.getInstanceFor("p"));
        assertEquals(Arrays.asList("ready[false]"), calls);
    }

    @Test
    public void showAnswersOnlyForALoadedPlacement() throws Exception {
        // Before resume, show answers null without reaching __showInterstitial, and show without a
        // placement, or with one that is not loaded, also answers null.
        ads.show(map("{\"placement\": \"p\"}"), cb("shown"));
        resume();
        ads.prepare(map("{}"), cb("prepared"));
        ads.show(map("{}"), cb("shown"));
        ads.show(map("{\"placement\": \"p\"}"), cb("shown"));
        ads.prepare(map("{\"placement\": \"p\"}"), cb("prepared"));
        ads.setIsLoaded("p");
        ads.show(map("{\"placement\": \"p\"}"), cb("shown"));
        String token = ads.getInstanceFor("p").getToken();
        assertEquals(Arrays.asList("shown[null]", "prepared[null]", "shown[null]", "shown[null]",
                "prepared[" + token + "]", "shown[" + token + "]"),
                calls);
        // The prepare issued the one load, and only the show on the loaded placement reached the
        // hook.
        assertEquals(Arrays.asList("load p", "show p"), ads.log);
    }

    @Test
    public void withoutPreloadingEveryPlacementIsReady() throws Exception {
        // With preloading off, fetch, prepare and hasAdReady answer the token or true without any
        // load, so the log holds only shows.
        ads.preloads = false;
        resume();
        AdInstance ad = ads.getInstanceFor("p");
        ads.fetch(map("{\"placement\": \"p\"}"), cb("resolve"), cb("reject"));
        ads.prepare(map("{\"placement\": \"p\"}"), cb("prepared"));
        ads.hasAdReady("p", cb("ready"));
        ads.show(map("{\"placement\": \"p\"}"), cb("shown"));
        assertEquals(Arrays.asList("resolve[" + ad.getToken() + "]", "prepared[" + ad.getToken() + "]", "ready[true]"),
                calls);
        // The first show's callback appears only after showSucceeded, so show waits for the
        // outcome; with opens false the hook returns false and the next show answers null at once.
        ad.showSucceeded();
        ads.opens = false;
        ads.show(map("{\"placement\": \"p\"}"), cb("shown"));
        assertEquals(Arrays.asList("resolve[" + ad.getToken() + "]", "prepared[" + ad.getToken() + "]", "ready[true]",
                "shown[" + ad.getToken() + "]", "shown[null]"), calls);
        assertEquals(Arrays.asList("show p", "show p"), ads.log);
    }
}
