/*
 * Bridges AdColony interstitial ads into a React Native ad module. The React-callable methods hand
 * off to the AdModule base class, which drives the protected create, load, validate, show, cancel
 * and tear-down hooks implemented here. Creating an instance issues an asynchronous AdColony
 * request whose listener fills a FlexInterstitialAd wrapper, fires emitter events and resolves or
 * rejects the wrapper. The wrapper's ad field is the shared state: it is set on fill, read when
 * validating, showing or cancelling, and destroyed and nulled after a no-fill, close or expiry.
 */
package com.solravel.adcolony;

import android.util.Log;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyUserMetadata;
import com.adcolony.sdk.AdColonyZone;
import com.solravel.ads.AdEmitter;
import com.solravel.ads.AdInstance;
import com.solravel.ads.AdModule;
import com.solravel.ads.AdOptions;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

import java.util.concurrent.LinkedBlockingDeque;

import javax.annotation.Nullable;

public class ACInterstitialManager extends AdModule {

    private static final String REACT_CLASS = "ACInterstitialManagerAndroid";
    private static final String TAG = "AdColonyManager";

    private static final String TEST_INTERSTITIAL_ADID = "YOUR_ADCOLONY_TEST_ZONE_ID";
    private static final String TEST_APP_ID = "YOUR_ADCOLONY_TEST_APP_ID";

    public ACInterstitialManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    @ReactMethod
    public void setTargeting(ReadableMap targeting) {
        super.setTargeting(targeting);
    }

    @Override
    @ReactMethod
    public void fetch(ReadableMap options, Callback resolve, Callback reject) {
        super.fetch(options, resolve, reject);
    }

    @Override
    @ReactMethod
    public void prepare(ReadableMap options, @Nullable Callback callback) {
        super.prepare(options, callback);
    }

    @Override
    @ReactMethod
    public void show(ReadableMap options, @Nullable Callback callback) {
        super.show(options, callback);
    }

    @Override
    @ReactMethod
    public void hasAdReady(String placement, Callback callback ) {
        super.hasAdReady(placement, callback);
    }

    /**
     * Runs the cancel hook on each queued instance for the placement; this loop itself removes
     * nothing from the queue, which is what clear is for.
     */
    @ReactMethod
    public void cancel(String placement) {
        LinkedBlockingDeque<AdInstance> queue = getQueue(placement);
        for (AdInstance request : queue) {
            __cancelInterstitial(request);
        }
    }

    @ReactMethod
    public void clear(String placement) {
        clearQueue(placement);
    }

    /**
     * Preloading is reported as supported; each instance already starts its network request inside
     * __createInterstitial.
     */
    @Override
    public Boolean allowsPreloading() {
        return true;
    }

    @Override
    public Boolean givesRewards() {
        return false;
    }

    @Override
    protected AdInstance __createInterstitial(String placement, AdOptions adOptions) {
        final ReactApplicationContext context = getReactApplicationContext();
        final FlexInterstitialAd flexAd = new FlexInterstitialAd(context);
        // The listener receives the wrapper before placement and placementKey are assigned below;
        // its callbacks read them only when they fire later.
        boolean didRequest = AdColony.requestInterstitial(placement, new ACInterstitialListener(flexAd), getAdOptions(adOptions));

        // A request AdColony refuses to start yields null and no wrapper; the listener built for
        // it is dropped with it.
        if(!didRequest) {
            return null;
        }

        flexAd.placement = placement;
        flexAd.placementKey = adOptions.getString("placementKey");
        return flexAd;
    }

    /**
     * Nothing to do here because loading already began with the request in __createInterstitial.
     */
    @Override
    protected void __loadInterstitial(AdInstance interstitialInstance) {
        // no action needed
    }

    /**
     * An instance is usable only after onRequestFilled stored the ad and while AdColony does not
     * mark it expired; teardown nulls ad, so torn-down instances always fail this check.
     */
    protected boolean __validateInterstitial(AdInstance interstitial) {
        FlexInterstitialAd interstitialAd = (FlexInterstitialAd)interstitial;
        return (interstitialAd.ad != null && !interstitialAd.ad.isExpired());
    }

    @Override
    protected boolean __showInterstitial(AdInstance interstitial) {
        // Returns AdColony's own show result, or false when the request never filled or the ad was
        // already torn down.
        FlexInterstitialAd interstitialAd = (FlexInterstitialAd)interstitial;
        if (interstitialAd.ad != null) {
            return interstitialAd.ad.show();
        }
        return false;
    }

    /**
     * The abort event fires only for filled ads; a wrapper still waiting on its request is left
     * alone.
     */
    protected void __cancelInterstitial(AdInstance interstitial) {
        FlexInterstitialAd interstitialAd = (FlexInterstitialAd)interstitial;
        if (interstitialAd.ad != null) {
            interstitialAd.getEmitter().fireEvent("onAdAborted");
            interstitialAd.ad.cancel();
        }
    }

    @Override
    protected void __tearDownInterstitial(AdInstance interstitial) {
        FlexInterstitialAd interstitialAd = (FlexInterstitialAd)interstitial;
        // The null check makes teardown safe to reach more than once, since the first pass nulls
        // ad.
        if (interstitialAd.ad == null) {
            return;
        }
        interstitialAd.ad.destroy();
        interstitialAd.ad = null;
    }

    /**
     * Every request gets fresh options carrying empty user metadata.
     */
    private AdColonyAdOptions getAdOptions(AdOptions options) {
        AdColonyUserMetadata metadata = new AdColonyUserMetadata();

        return new AdColonyAdOptions().setUserMetadata(metadata);
    }

    /**
     * Each request has its own listener bound to one wrapper, turning AdColony callbacks into
     * emitter events, wrapper flags and promise outcomes.
     */
    class ACInterstitialListener extends AdColonyInterstitialListener {

        private FlexInterstitialAd mFlexAd = null;

        public ACInterstitialListener(FlexInterstitialAd flexAd) {
            super();
            mFlexAd = flexAd;
        }

        private AdOptions getAdOptions() {
            return getOptions(mFlexAd.placement);
        }

        private AdEmitter getEmitter() {
            return mFlexAd.getEmitter();
        }

        private void endOfLine() {
            __tearDownInterstitial(mFlexAd);
        }

        @Override
        public void onRequestFilled(AdColonyInterstitial ad) {
            Log.d(TAG, "onRequestFilled");
            // The ad is stored before isLoaded and resolve so that validation already passes when
            // the caller's promise settles.
            mFlexAd.ad = ad;
            getEmitter().fireEvent("onAdLoaded");

            mFlexAd.isLoaded = true;
            mFlexAd.resolve();
        }

        @Override
        public void onRequestNotFilled(AdColonyZone zone) {
            Log.d(TAG, "onRequestNotFilled");
            getEmitter().fireErrorEvent("onAdFailed", "Ad not filled");

            // After a no-fill ad is still null, so the teardown in endOfLine returns early.
            mFlexAd.didFail = true;
            mFlexAd.reject("no fill");

            endOfLine();
        }

        @Override
        public void onOpened(AdColonyInterstitial ad) {
            Log.d(TAG, "onOpened");
            getEmitter().fireEvent("onAdPresent");
            mFlexAd.wasPresented = true;
        }

        @Override
        public void onClosed(AdColonyInterstitial ad) {
            Log.d(TAG, "onClosed");
            getEmitter().fireEvent("onAdDismiss");
            mFlexAd.wasDismissed = true;
            endOfLine();
        }

        @Override
        public void onExpiring(AdColonyInterstitial ad) {
            Log.d(TAG, "onExpiring");
            getEmitter().fireEvent("onAdAExpired");
            // An expiring ad is marked revoked, rejected, then destroyed, so later validation of
            // this wrapper fails.
            mFlexAd.wasRevoked = true;
            mFlexAd.reject("timed out");
            endOfLine();
        }

        @Override
        public void onIAPEvent(AdColonyInterstitial ad, String product_id, int engagement_type) {
            Log.d(TAG, "onIAPEvent: " + product_id);
        }
    }

    /*
         Module constants
     */

    public static String[] getZoneIds() {
        String listString = "YOUR_ADCOLONY_ZONE_ID_1,YOUR_ADCOLONY_ZONE_ID_2,YOUR_ADCOLONY_ZONE_ID_3";
        // A limit of -1 keeps trailing empty entries; for example "a,b," splits into three
        // elements, the last one empty.
        String[] zones = listString.split(",", -1);
        return zones;
    }

    public static String getAppId() {
        return "YOUR_ADCOLONY_APP_ID";
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    public String getAdType() {
        return "interstitial";
    }

    @Override
    public String getMediatorShortName() {
        return "engage";
    }

    @Override
    public String getProductShortName() {
        return "adcolony";
    }

    @Override
    public String getTestPlacement() {
        return TEST_INTERSTITIAL_ADID;
    }

    /**
     * ad is null until onRequestFilled and again after teardown; the hooks above check it before
     * every use.
     */
    class FlexInterstitialAd extends AdInstance {
        public AdColonyInterstitial ad;

        public FlexInterstitialAd(ReactApplicationContext reactContext) {
            // Type and product names come from the enclosing manager, which is why this inner
            // class needs a manager instance.
            super(reactContext, getAdType(), getProductShortName());
        }
    }
}
