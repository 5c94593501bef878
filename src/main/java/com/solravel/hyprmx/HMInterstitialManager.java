/*
 * Adapts the HyprMX SDK's interstitial placements to the React Native ad module built on AdModule.
 * setup starts the SDK on the UI thread and reports success or failure back through
 * setDidInitialize or setFailedToInitialize. __createInterstitial returns null while
 * didInitialize() is false; otherwise it wraps a Placement in a FlexInterstitialAd. Each wrapper
 * gets a listener that turns SDK callbacks into emitter events, resolve or reject calls and state
 * flags. SDK work is posted to the UI thread, so a freshly created ad may not hold its Placement
 * yet, and show returns false in that window.
 */
package com.solravel.hyprmx;

import android.content.Context;
import android.util.Log;

import com.solravel.ads.AdEmitter;
import com.solravel.ads.AdInstance;
import com.solravel.ads.AdModule;
import com.solravel.ads.AdOptions;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;
import com.hyprmx.android.sdk.consent.ConsentStatus;
import com.hyprmx.android.sdk.core.HyprMX;
import com.hyprmx.android.sdk.core.HyprMXErrors;
import com.hyprmx.android.sdk.core.HyprMXIf;
import com.hyprmx.android.sdk.placement.Placement;
import com.hyprmx.android.sdk.placement.PlacementListener;

import javax.annotation.Nullable;

public class HMInterstitialManager extends AdModule {
    private final static String REACT_CLASS = "HMInterstitialManagerAndroid";
    private final static String TAG = "HyprMXInterstitials";
    private static final String TEST_INTERSTITIAL_ADID = "interstitial_test";

    /**
     * Pairs the base AdInstance with its SDK Placement; ad is filled in later on the UI thread and
     * set back to null at teardown.
     */
    class FlexInterstitialAd extends AdInstance {
        public Placement ad;

        public FlexInterstitialAd(ReactApplicationContext context) {
            super(context, getAdType(), getProductShortName());
        }
    }

    // Boilerplate
    public HMInterstitialManager(ReactApplicationContext reactContext) {
        super(reactContext);
        // Works with the setDidInitialize and setFailedToInitialize calls made from setup's
        // initialization listener.
        setMustInitialize();
    }

    // Setup
    @ReactMethod
    public void setup(final ReadableMap setupInfo) {
        // Consent is always passed as unknown, since no consent field is read from setupInfo.
        final ConsentStatus consentStatus = ConsentStatus.CONSENT_STATUS_UNKNOWN;

        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Context context = getApplicationContext();
                String distributorId = setupInfo.getString("distributorId");
                String userId = setupInfo.getString("userId");
                // Completion arrives asynchronously through this listener, so didInitialize()
                // reflects the outcome only after one of its callbacks has run.
                HyprMX.INSTANCE.initialize(context, distributorId, userId, consentStatus, new HyprMXIf.HyprMXInitializationListener() {
                    @Override
                    public void initializationComplete() {
                        Log.i(TAG, "initialization complete");
                        setDidInitialize();
                    }

                    @Override
                    public void initializationFailed() {
                        Log.w(TAG, "initialization failed");
                        setFailedToInitialize();
                    }
                });
            }
        });
    }

    // API
    @Override
    @ReactMethod
    public void fetch(ReadableMap placementInfo, Callback resolve, Callback reject) {
        super.fetch(placementInfo, resolve, reject);
    }

    @Override
    @ReactMethod
    public void prepare(ReadableMap placementInfo, @Nullable Callback resolve) {
        super.prepare(placementInfo, resolve);
    }

    @Override
    @ReactMethod
    public void show(ReadableMap placementInfo, @Nullable Callback callback) {
        super.show(placementInfo, callback);
    }

    @Override
    @ReactMethod
    public void hasAdReady(String placement, Callback callback) {
        super.hasAdReady(placement, callback);
    }

    @ReactMethod
    public void clear(String placement) {
        clearQueue(placement);
    }

    // Overrides
    @Override
    public String getName() { return REACT_CLASS; }
    @Override
    public String getProductShortName() { return "hyprmx"; }
    @Override
    public String getAdType() { return "interstitial";  }
    @Override
    public String getMediatorShortName() { return "engage"; }
    @Override
    public String getTestPlacement() { return TEST_INTERSTITIAL_ADID;   }
    @Override
    public Boolean allowsPreloading() { return true; }
    @Override
    public Boolean givesRewards() { return false; }

    @Override
    protected AdInstance __createInterstitial(final String adId, final AdOptions options) {
        // Null is handed back to the base class when initialization has not succeeded, and no
        // placement is requested.
        if (!didInitialize()) {
            return null;
        }

        final ReactApplicationContext context = getReactApplicationContext();
        final FlexInterstitialAd flexAd = new FlexInterstitialAd(context);

        // The Placement lookup and load are posted to the UI thread, so flexAd.ad is usually still
        // null when this method returns.
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                flexAd.ad = HyprMX.INSTANCE.getPlacement(adId);
                // The listener is attached before loadAd so that the availability callbacks reach
                // this instance.
                flexAd.ad.setPlacementListener(new HyprMXInterstitialListener(flexAd));
                flexAd.ad.loadAd();
            }
        });

        // Prepare to return early
        flexAd.placement = adId;
        flexAd.placementKey = options.getString("placementKey");
        return flexAd;
    }

    @Override
    protected boolean __showInterstitial(AdInstance adInstance) {
        FlexInterstitialAd flexAd = (FlexInterstitialAd)adInstance;
        // The null check covers both the time before the UI runnable assigns the Placement and the
        // time after teardown. True is returned even if isAdAvailable later turns out false on the
        // UI thread, so it means a show was attempted, not that an ad appeared.
        if (didInitialize() && (flexAd.ad != null)) {
            UiThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (flexAd.ad.isAdAvailable()) {
                        flexAd.ad.showAd();
                    }
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Nothing happens here, because loading already starts with loadAd in __createInterstitial.
     */
    @Override
    protected void __loadInterstitial(AdInstance adInstance) {

    }

    @Override
    protected void __tearDownInterstitial(AdInstance adInstance) {
        FlexInterstitialAd flexAd = (FlexInterstitialAd)adInstance;
        // After this, __showInterstitial returns false for this instance because flexAd.ad is
        // null.
        flexAd.ad = null;
    }

    // Listener
    class HyprMXInterstitialListener implements PlacementListener {
        /**
         * Each listener is bound to exactly one wrapper, so callbacks update only that ad's flags
         * and emitter.
         */
        private FlexInterstitialAd mFlexAd;

        public HyprMXInterstitialListener(FlexInterstitialAd flexAd) {
            mFlexAd = flexAd;
        }

        private AdOptions getAdOptions() {
            return getOptions(mFlexAd.placement);
        }

        private AdEmitter getEmitter() {
            return mFlexAd.getEmitter();
        }

        /**
         * Runs after a load failure or a close, but not after a display error.
         */
        private void endOfLine() {
            __tearDownInterstitial(mFlexAd);
        }

        @Override
        public void onAdAvailable(Placement placement) {
            Log.w(TAG, "onLoadSuccess: " + placement);
            Log.i(TAG, "Interstitial Ad loaded: " +  mFlexAd.getToken());
            getEmitter().fireEvent("onAdLoaded");

            // isLoaded is set and the pending request is resolved only after onAdLoaded has been
            // emitted.
            mFlexAd.isLoaded = true;
            mFlexAd.resolve();
        }

        @Override
        public void onAdNotAvailable(Placement placement) {
            Log.e(TAG, "Failed loading ad unit: " + placement);
            Log.i(TAG, "Interstitial Ad not available: " +  mFlexAd.getToken());
            // An unavailable ad emits onAdDismiss rather than a separate load-failure event, then
            // rejects with "failed" and tears down.
            getEmitter().fireEvent("onAdDismiss");

            mFlexAd.didFail = true;
            mFlexAd.reject("failed");
            endOfLine();
        }

        @Override
        public void onAdStarted(Placement placement) {
            Log.w(TAG, "onAdStarted: " + placement);
            Log.i(TAG, "Interstitial Ad shown: " +  mFlexAd.getToken());
            getEmitter().fireEvent("onAdPresent");
            mFlexAd.wasPresented = true;
        }

        @Override
        public void onAdClosed(Placement placement, boolean finished) {
            Log.w(TAG, "onAdEnded: " + placement);
            Log.i(TAG, "Interstitial Ad dismissed: " +  mFlexAd.getToken());
            getEmitter().fireEvent("onAdDismiss");

            // Teardown follows on every close, whatever the finished flag says.
            mFlexAd.wasDismissed = true;
            endOfLine();
        }

        @Override
        public void onAdDisplayError(Placement placement, HyprMXErrors errors) {
            Log.e(TAG, "Failed showing ad unit: " + placement + ", " + errors);
            // The error code is always 0 and the SDK error text is the message. The instance is
            // flagged but not torn down.
            getEmitter().fireErrorEvent("onAdFailedShow", 0, errors.toString());
            mFlexAd.didFailShow = true;
        }
    }
}
