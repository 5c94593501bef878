/*
 * Exposes rewarded video ads to React Native by plugging a RewardedVideoAd into the AdModule base
 * class. Each bridge method goes through a static wrapper. The wrapper logs the call and does
 * nothing when DexBridge reports "com.facebook.react" disabled. Otherwise it times the call with
 * StartTimeStats and runs the AdModule implementation. The four protected __ hooks override
 * AdModule's, and each FlexInterstitialAd owns one RewardedVideoAd. That ad's FacebookAdListener
 * turns SDK callbacks into emitter events and flags on the instance. Error and close callbacks
 * tear the instance down, destroying its RewardedVideoAd and setting the reference to null.
 */
package com.solravel.facebookads;

import android.util.Log;

import com.solravel.ads.AdEmitter;
import com.solravel.ads.AdInstance;
import com.solravel.ads.AdModule;
import com.solravel.ads.AdOptions;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import javax.annotation.Nullable;

/**
 * Identity comes from the overridden getters: getName gives the bridge module name, and the ad
 * type and product short name are also handed to every FlexInterstitialAd at construction.
 */
public class FBRewardedManager extends AdModule {

    /**
     * Log tag used by every listener callback below.
     */
    private static final String TAG = "FacebookRewardedVideo";
    /**
     * Returned by getName, so JavaScript finds this module under this name.
     */
    private static final String REACT_CLASS = "FBRewardedManagerAndroid";
    /**
     * Returned by getTestPlacement.
     */
    private static final String TEST_INTERSTITIAL_ADID = "1537086959841884_1538124856404761";


    /**
     * The React context is passed on to AdModule, which the hooks below read through
     * getReactApplicationContext and getActivity.
     */
    public FBRewardedManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Bridge entry point. It goes through the wrapper so the call becomes a no-op when the SDK
     * check fails, and otherwise reaches AdModule.setTargeting.
     */
    @Override
    @ReactMethod
    public void setTargeting(ReadableMap map) {
        safedk_AdModule_setTargeting_e87cdc6d0d22a3bf711863ebeb0d227f(this, map);
    }

    /**
     * Bridge entry point for fetch. Neither callback is invoked here; if the SDK check fails,
     * AdModule.fetch is never reached.
     */
    @Override
    @ReactMethod
    public void fetch(ReadableMap map, Callback callback, Callback errorCallback) {
        safedk_AdModule_fetch_b1ead6bc04a2cd11e960ea071c95a5e3(this, map, callback, errorCallback);
    }

    /**
     * The callback may be null. It is handed unchanged to AdModule.prepare through the wrapper.
     */
    @Override
    @ReactMethod
    public void prepare(ReadableMap map, @Nullable Callback callback) {
        safedk_AdModule_prepare_c6350bcf7373871af60046b0892866d1(this, map, callback);
    }

    /**
     * Show request from JavaScript. The base class decides which instance to show and eventually
     * relies on __showInterstitial below.
     */
    @Override
    @ReactMethod
    public void show(ReadableMap map, @Nullable Callback callback) {
        safedk_AdModule_show_017c85aedb5cab83f9701c3c83f0214f(this, map, callback);
    }

    /**
     * Readiness query for a placement, answered by AdModule.hasAdReady when the SDK check passes.
     */
    @Override
    @ReactMethod
    public void hasAdReady(String placement, Callback callback) {
        safedk_AdModule_hasAdReady_a9114bfa625ca10c4e1721f98c92ca8f(this, placement, callback);
    }

    /**
     * Called directly, not through a wrapper, so the name is available even when the SDK check
     * fails.
     */
    @Override
    public String getName() {
        return REACT_CLASS;
    }

    /**
     * Fixed mediator label reported to the base class.
     */
    @Override
    public String getMediatorShortName() {
        return "engage";
    }

    /**
     * Fixed product label. FlexInterstitialAd's constructor also reads it through its wrapper.
     */
    @Override
    public String getProductShortName() {
        return "facebookads";
    }

    /**
     * Placement used in place of a real one when the base class asks for a test placement.
     */
    @Override
    public String getTestPlacement() { return TEST_INTERSTITIAL_ADID; }

    /**
     * Fixed ad type "rewarded", also passed into each AdInstance.
     */
    @Override
    public String getAdType() {
        return "rewarded";
    }

    /**
     * Callable from JavaScript. It delegates straight to the inherited clearQueue with no SDK
     * check or timing.
     */
    @ReactMethod
    public void clear(String placement) {
        clearQueue(placement);
    }

    /**
     * Tells the base class that instances may be loaded ahead of a show request.
     */
    @Override
    public Boolean allowsPreloading() {
        return true;
    }

    /**
     * Tells the base class that this ad type reports rewards, matching the onAdRewarded event
     * fired by the listener.
     */
    @Override
    public Boolean givesRewards() {
        return true;
    }

    /**
     * AdInstance that carries the SDK RewardedVideoAd. The flags and placement fields it sets
     * belong to AdInstance.
     */
    class FlexInterstitialAd extends AdInstance {
        /**
         * Assigned in __createInterstitial and set to null by __tearDownInterstitial.
         */
        public RewardedVideoAd ad;

        public FlexInterstitialAd(ReactApplicationContext context) {
            // The type and product strings come through wrappers. When the SDK check fails,
            // AdInstance receives whatever DexBridge.generateEmptyObject yields instead of
            // "rewarded" and "facebookads".
            super(context, safedk_FBRewardedManager_getAdType_9f5541005e670d2de2f615e4c21dfcbf(FBRewardedManager.this),
                    safedk_FBRewardedManager_getProductShortName_735e68d5dd27235fbf148848f1d0ae58(FBRewardedManager.this));
        }

        /**
         * Logs the call, and returns DexBridge's empty String when disabled. Otherwise it brackets
         * manager.getAdType() with startMeasure and stopMeasure under the same method signature
         * key.
         */
        public static String safedk_FBRewardedManager_getAdType_9f5541005e670d2de2f615e4c21dfcbf(FBRewardedManager manager) {
            Logger.d("ReactNative|SafeDK: Call> Lcom/solravel/facebookads/FBRewardedManager;->getAdType()Ljava/lang/String;");
            if (!DexBridge.isSDKEnabled("com.facebook.react")) {
                return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
            }
            StartTimeStats stats = StartTimeStats.getInstance();
            stats.startMeasure("com.facebook.react",
                    "Lcom/solravel/facebookads/FBRewardedManager;->getAdType()Ljava/lang/String;");
            String adType = manager.getAdType();
            stats.stopMeasure("Lcom/solravel/facebookads/FBRewardedManager;->getAdType()Ljava/lang/String;");
            return adType;
        }

        /**
         * Same pattern as the getAdType wrapper, applied to getProductShortName.
         */
        public static String safedk_FBRewardedManager_getProductShortName_735e68d5dd27235fbf148848f1d0ae58(FBRewardedManager manager) {
            Logger.d("ReactNative|SafeDK: Call> Lcom/solravel/facebookads/FBRewardedManager;->getProductShortName()Ljava/lang/String;");
            if (!DexBridge.isSDKEnabled("com.facebook.react")) {
                return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
            }
            StartTimeStats stats = StartTimeStats.getInstance();
            stats.startMeasure("com.facebook.react",
                    "Lcom/solravel/facebookads/FBRewardedManager;->getProductShortName()Ljava/lang/String;");
            String productShortName = manager.getProductShortName();
            stats.stopMeasure("Lcom/solravel/facebookads/FBRewardedManager;->getProductShortName()Ljava/lang/String;");
            return productShortName;
        }
    }

    /**
     * One listener per FlexInterstitialAd, attached in __createInterstitial before loadAd can run.
     * Each SDK callback therefore updates exactly that instance.
     */
    class FacebookAdListener implements RewardedVideoAdListener {
        /**
         * The instance whose emitter and flags the callbacks update.
         */
        private FlexInterstitialAd mFlexAd;

        public FacebookAdListener(FlexInterstitialAd ad) {
            mFlexAd = ad;
        }

        /**
         * Looks up the placement's options via manager.getOptions, and yields null when the SDK
         * check fails.
         */
        private AdOptions getAdOptions() {
            return safedk_FBRewardedManager_access$000_c656620c1b057a6f5764dfc9dd6d8f29(FBRewardedManager.this,
                    mFlexAd.placement);
        }

        /**
         * Events go through the instance's own emitter, so listeners see events per ad instance.
         */
        private AdEmitter getEmitter() { return mFlexAd.getEmitter(); }

        /**
         * Ends this instance's life by routing to __tearDownInterstitial, which destroys the
         * RewardedVideoAd and clears ad.ad.
         */
        private void endOfLine() {
            safedk_FBRewardedManager___tearDownInterstitial_89d5e21b57e91576b7e8c803866350f2(FBRewardedManager.this,
                    mFlexAd);
        }

        /**
         * Load success. The event is fired first, then isLoaded is set and the instance is
         * resolved, so anything waiting on the resolve sees isLoaded as true.
         */
        @Override
        public void onAdLoaded(Ad ad) {
            Log.i(TAG, "RewardedVideo Ad loaded: " + mFlexAd.getToken());

            safedk_AdEmitter_fireEvent_696acfc7278c8b266d8eaea7e28976b0(getEmitter(), "onAdLoaded");
            mFlexAd.isLoaded = true;
            mFlexAd.resolve();
        }

        /**
         * Records the click on the instance after telling JavaScript.
         */
        @Override
        public void onAdClicked(Ad ad) {
            Log.i(TAG, "RewardedVideo Ad clicked: " + mFlexAd.getToken());
            safedk_AdEmitter_fireEvent_696acfc7278c8b266d8eaea7e28976b0(getEmitter(), "onAdClick");
            mFlexAd.wasClicked = true;
        }

        /**
         * The SDK's impression callback serves as the presentation signal. It fires
         * onAdImpression, then onAdPresent, then marks wasPresented.
         */
        @Override
        public void onLoggingImpression(Ad ad) {
            Log.i(TAG, "RewardedVideo Ad shown: " + mFlexAd.getToken());
            safedk_AdEmitter_fireEvent_696acfc7278c8b266d8eaea7e28976b0(getEmitter(), "onAdImpression");
            safedk_AdEmitter_fireEvent_696acfc7278c8b266d8eaea7e28976b0(getEmitter(), "onAdPresent");
            mFlexAd.wasPresented = true;
        }

        /**
         * Reports the SDK error code and message as onAdFailed, marks didFail, rejects with
         * "failed", and tears down last. After this, ad.ad is null.
         */
        @Override
        public void onError(Ad ad, AdError error) {
            Log.i(TAG, "RewardedVideo Ad load failed: " + mFlexAd.getToken());
            safedk_AdEmitter_fireErrorEvent_dc8df604dac7283c5f1b703ec745d8e0(getEmitter(), "onAdFailed",
                    error.getErrorCode(), error.getErrorMessage());
            mFlexAd.didFail = true;
            mFlexAd.reject("failed");
            endOfLine();
        }

        /**
         * Dismissal fires onAdDismiss and marks wasDismissed before teardown. The teardown must
         * come last because endOfLine clears the RewardedVideoAd reference.
         */
        @Override
        public void onRewardedVideoClosed() {
            Log.i(TAG, "RewardedVideo Ad dismissed: " + mFlexAd.getToken());
            safedk_AdEmitter_fireEvent_696acfc7278c8b266d8eaea7e28976b0(getEmitter(), "onAdDismiss");
            mFlexAd.wasDismissed = true;
            endOfLine();
        }

        /**
         * Sends onAdRewarded with a payload of {currencyId: "points"} and marks wasRewarded. The
         * video is not torn down here; teardown waits for the close callback.
         */
        @Override
        public void onRewardedVideoCompleted() {
            Log.d(TAG, "Rewarded video completed!");

            // When the SDK check fails this map is null. The putString and fireEvent wrappers then
            // return before touching it, as long as the check gives the same answer each time.
            WritableNativeMap map = safedk_WritableNativeMap_init_bb4942bc1dad8b2b85f73248c5317bfa();
            safedk_WritableNativeMap_putString_66bc0bdd4e66a96b0e933932fe808286(map, "currencyId", "points");
            safedk_AdEmitter_fireEvent_c620fe1da7f4334ae25331b754a4e62c(getEmitter(), "onAdRewarded", map);
            mFlexAd.wasRewarded = true;
        }

        /**
         * Forwards onAdFailed with its code and message to AdEmitter.fireErrorEvent, timed, and is
         * skipped entirely when the SDK check fails.
         */
        public static void safedk_AdEmitter_fireErrorEvent_dc8df604dac7283c5f1b703ec745d8e0(AdEmitter emitter, String event,
                int errorCode, String errorMessage) {
            Logger.d("ReactNative|SafeDK: Call> Lcom/solravel/ads/AdEmitter;->fireErrorEvent(Ljava/lang/String;ILjava/lang/String;)V");
            if (!DexBridge.isSDKEnabled("com.facebook.react")) {
                return;
            }
            StartTimeStats stats = StartTimeStats.getInstance();
            stats.startMeasure("com.facebook.react",
                    "Lcom/solravel/ads/AdEmitter;->fireErrorEvent(Ljava/lang/String;ILjava/lang/String;)V");
            emitter.fireErrorEvent(event, errorCode, errorMessage);
            stats.stopMeasure("Lcom/solravel/ads/AdEmitter;->fireErrorEvent(Ljava/lang/String;ILjava/lang/String;)V");
        }

        /**
         * Event-only variant used for the load, click, impression, present and dismiss events.
         */
        public static void safedk_AdEmitter_fireEvent_696acfc7278c8b266d8eaea7e28976b0(AdEmitter emitter, String event) {
            Logger.d("ReactNative|SafeDK: Call> Lcom/solravel/ads/AdEmitter;->fireEvent(Ljava/lang/String;)V");
            if (!DexBridge.isSDKEnabled("com.facebook.react")) {
                return;
            }
            StartTimeStats stats = StartTimeStats.getInstance();
            stats.startMeasure("com.facebook.react",
                    "Lcom/solravel/ads/AdEmitter;->fireEvent(Ljava/lang/String;)V");
            emitter.fireEvent(event);
            stats.stopMeasure("Lcom/solravel/ads/AdEmitter;->fireEvent(Ljava/lang/String;)V");
        }

        /**
         * Variant that also carries a WritableMap, used only for the reward payload.
         */
        public static void safedk_AdEmitter_fireEvent_c620fe1da7f4334ae25331b754a4e62c(AdEmitter emitter, String event,
                WritableMap data) {
            Logger.d("ReactNative|SafeDK: Call> Lcom/solravel/ads/AdEmitter;->fireEvent(Ljava/lang/String;Lcom/facebook/react/bridge/WritableMap;)V");
            if (!DexBridge.isSDKEnabled("com.facebook.react")) {
                return;
            }
            StartTimeStats stats = StartTimeStats.getInstance();
            stats.startMeasure("com.facebook.react",
                    "Lcom/solravel/ads/AdEmitter;->fireEvent(Ljava/lang/String;Lcom/facebook/react/bridge/WritableMap;)V");
            emitter.fireEvent(event, data);
            stats.stopMeasure("Lcom/solravel/ads/AdEmitter;->fireEvent(Ljava/lang/String;Lcom/facebook/react/bridge/WritableMap;)V");
        }

        /**
         * When the SDK check fails, teardown is skipped, so the RewardedVideoAd is neither
         * destroyed nor cleared.
         */
        public static void safedk_FBRewardedManager___tearDownInterstitial_89d5e21b57e91576b7e8c803866350f2(FBRewardedManager manager,
                AdInstance instance) {
            Logger.d("ReactNative|SafeDK: Call> Lcom/solravel/facebookads/FBRewardedManager;->__tearDownInterstitial(Lcom/solravel/ads/AdInstance;)V");
            if (!DexBridge.isSDKEnabled("com.facebook.react")) {
                return;
            }
            StartTimeStats stats = StartTimeStats.getInstance();
            stats.startMeasure("com.facebook.react",
                    "Lcom/solravel/facebookads/FBRewardedManager;->__tearDownInterstitial(Lcom/solravel/ads/AdInstance;)V");
            manager.__tearDownInterstitial(instance);
            stats.stopMeasure("Lcom/solravel/facebookads/FBRewardedManager;->__tearDownInterstitial(Lcom/solravel/ads/AdInstance;)V");
        }

        /**
         * Reaches manager.getOptions(placement) and returns null when disabled, so callers must
         * tolerate a null AdOptions.
         */
        public static AdOptions safedk_FBRewardedManager_access$000_c656620c1b057a6f5764dfc9dd6d8f29(FBRewardedManager manager,
                String placement) {
            Logger.d("ReactNative|SafeDK: Call> Lcom/solravel/facebookads/FBRewardedManager;->access$000(Lcom/solravel/facebookads/FBRewardedManager;Ljava/lang/String;)Lcom/solravel/ads/AdOptions;");
            if (!DexBridge.isSDKEnabled("com.facebook.react")) {
                return null;
            }
            StartTimeStats stats = StartTimeStats.getInstance();
            stats.startMeasure("com.facebook.react",
                    "Lcom/solravel/facebookads/FBRewardedManager;->access$000(Lcom/solravel/facebookads/FBRewardedManager;Ljava/lang/String;)Lcom/solravel/ads/AdOptions;");
            AdOptions options = manager.getOptions(placement);
            stats.stopMeasure("Lcom/solravel/facebookads/FBRewardedManager;->access$000(Lcom/solravel/facebookads/FBRewardedManager;Ljava/lang/String;)Lcom/solravel/ads/AdOptions;");
            return options;
        }

        /**
         * Creates the payload map, or returns null when the SDK check fails.
         */
        public static WritableNativeMap safedk_WritableNativeMap_init_bb4942bc1dad8b2b85f73248c5317bfa() {
            Logger.d("ReactNative|SafeDK: Call> Lcom/facebook/react/bridge/WritableNativeMap;-><init>()V");
            if (!DexBridge.isSDKEnabled("com.facebook.react")) {
                return null;
            }
            StartTimeStats stats = StartTimeStats.getInstance();
            stats.startMeasure("com.facebook.react", "Lcom/facebook/react/bridge/WritableNativeMap;-><init>()V");
            WritableNativeMap map = new WritableNativeMap();
            stats.stopMeasure("Lcom/facebook/react/bridge/WritableNativeMap;-><init>()V");
            return map;
        }

        /**
         * Writes one string entry into the map, skipped when disabled.
         */
        public static void safedk_WritableNativeMap_putString_66bc0bdd4e66a96b0e933932fe808286(WritableNativeMap map,
                String key, String value) {
            Logger.d("ReactNative|SafeDK: Call> Lcom/facebook/react/bridge/WritableNativeMap;->putString(Ljava/lang/String;Ljava/lang/String;)V");
            if (!DexBridge.isSDKEnabled("com.facebook.react")) {
                return;
            }
            StartTimeStats stats = StartTimeStats.getInstance();
            stats.startMeasure("com.facebook.react",
                    "Lcom/facebook/react/bridge/WritableNativeMap;->putString(Ljava/lang/String;Ljava/lang/String;)V");
            map.putString(key, value);
            stats.stopMeasure("Lcom/facebook/react/bridge/WritableNativeMap;->putString(Ljava/lang/String;Ljava/lang/String;)V");
        }
    }

    /**
     * Builds an unloaded instance. The RewardedVideoAd gets the current activity and uses the
     * placement as its placement ID. The listener is attached before returning so no SDK callback
     * can be missed. options must be non-null because placementKey is read from it.
     */
    @Override
    protected AdInstance __createInterstitial(String placement, AdOptions options) {
        FlexInterstitialAd ad = new FlexInterstitialAd(this.getReactApplicationContext());


        ad.ad = new RewardedVideoAd(this.getActivity(), placement);
        ad.ad.setAdListener(new FacebookAdListener(ad));
        ad.placement = placement;
        // Stored separately from placement. With placement "abc" and options {placementKey:
        // "main"}, the SDK loads "abc" while the instance keeps "main".
        ad.placementKey = options.getString("placementKey");


        return ad;
    }

    @Override
    protected void __loadInterstitial(AdInstance instance) {
        // Final so the Runnable below can capture it. The cast assumes the instance came from this
        // class's __createInterstitial.
        final FlexInterstitialAd flexAd = (FlexInterstitialAd) instance;

        // Loading is posted to the UI thread.
        safedk_UiThreadUtil_runOnUiThread_6a3107a5ebfd36810637295571ba5039(new Runnable() {
            // If the UI-thread wrapper skips the post, loadAd never runs and neither onAdLoaded
            // nor onError fires for this instance.
            @Override
            public void run() {
                (flexAd.ad).loadAd();
            }
        });
    }

    /**
     * Shows only an ad the SDK reports as loaded. On true, later progress arrives through the
     * listener; on false, nothing changes and the ad stays usable.
     */
    @Override
    protected boolean __showInterstitial(AdInstance instance) {
        FlexInterstitialAd ad = (FlexInterstitialAd) instance;

        if(ad.ad.isAdLoaded()) {
            (ad.ad).show();
            return true;
        }

        return false;
    }

    /**
     * Destroys the RewardedVideoAd and drops the reference. Afterwards __loadInterstitial and
     * __showInterstitial must not receive this instance, since both dereference ad.ad.
     */
    @Override
    protected void __tearDownInterstitial(AdInstance instance) {
        // Any AdInstance reaching here must be a FlexInterstitialAd from this class.
        FlexInterstitialAd ad = (FlexInterstitialAd) instance;

        (ad.ad).destroy();
        ad.ad = null;
    }

    /**
     * Casts to FBRewardedManager to reach the private super$fetch. Timing covers the whole
     * AdModule.fetch call, and nothing runs when disabled.
     */
    public static void safedk_AdModule_fetch_b1ead6bc04a2cd11e960ea071c95a5e3(AdModule module, ReadableMap map, Callback callback,
            Callback errorCallback) {
        Logger.d("ReactNative|SafeDK: Call> Lcom/solravel/ads/AdModule;->fetch(Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;Lcom/facebook/react/bridge/Callback;)V");
        if (!DexBridge.isSDKEnabled("com.facebook.react")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.facebook.react",
                "Lcom/solravel/ads/AdModule;->fetch(Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;Lcom/facebook/react/bridge/Callback;)V");
        ((FBRewardedManager) module).super$fetch(map, callback, errorCallback);
        stats.stopMeasure("Lcom/solravel/ads/AdModule;->fetch(Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;Lcom/facebook/react/bridge/Callback;)V");
    }

    /**
     * Same pattern for hasAdReady. When disabled, the callback is never called by this path.
     */
    public static void safedk_AdModule_hasAdReady_a9114bfa625ca10c4e1721f98c92ca8f(AdModule module, String placement, Callback callback) {
        Logger.d("ReactNative|SafeDK: Call> Lcom/solravel/ads/AdModule;->hasAdReady(Ljava/lang/String;Lcom/facebook/react/bridge/Callback;)V");
        if (!DexBridge.isSDKEnabled("com.facebook.react")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.facebook.react",
                "Lcom/solravel/ads/AdModule;->hasAdReady(Ljava/lang/String;Lcom/facebook/react/bridge/Callback;)V");
        ((FBRewardedManager) module).super$hasAdReady(placement, callback);
        stats.stopMeasure("Lcom/solravel/ads/AdModule;->hasAdReady(Ljava/lang/String;Lcom/facebook/react/bridge/Callback;)V");
    }

    /**
     * Same pattern for prepare, passing the possibly null callback through.
     */
    public static void safedk_AdModule_prepare_c6350bcf7373871af60046b0892866d1(AdModule module, ReadableMap map,
            Callback callback) {
        Logger.d("ReactNative|SafeDK: Call> Lcom/solravel/ads/AdModule;->prepare(Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;)V");
        if (!DexBridge.isSDKEnabled("com.facebook.react")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.facebook.react",
                "Lcom/solravel/ads/AdModule;->prepare(Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;)V");
        ((FBRewardedManager) module).super$prepare(map, callback);
        stats.stopMeasure("Lcom/solravel/ads/AdModule;->prepare(Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;)V");
    }

    /**
     * Same pattern for setTargeting. When disabled, the targeting map is dropped.
     */
    public static void safedk_AdModule_setTargeting_e87cdc6d0d22a3bf711863ebeb0d227f(AdModule module, ReadableMap map) {
        Logger.d("ReactNative|SafeDK: Call> Lcom/solravel/ads/AdModule;->setTargeting(Lcom/facebook/react/bridge/ReadableMap;)V");
        if (!DexBridge.isSDKEnabled("com.facebook.react")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.facebook.react",
                "Lcom/solravel/ads/AdModule;->setTargeting(Lcom/facebook/react/bridge/ReadableMap;)V");
        ((FBRewardedManager) module).super$setTargeting(map);
        stats.stopMeasure("Lcom/solravel/ads/AdModule;->setTargeting(Lcom/facebook/react/bridge/ReadableMap;)V");
    }

    /**
     * Same pattern for show. When disabled, __showInterstitial is never reached from this call.
     */
    public static void safedk_AdModule_show_017c85aedb5cab83f9701c3c83f0214f(AdModule module, ReadableMap map, Callback callback) {
        Logger.d("ReactNative|SafeDK: Call> Lcom/solravel/ads/AdModule;->show(Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;)V");
        if (!DexBridge.isSDKEnabled("com.facebook.react")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.facebook.react",
                "Lcom/solravel/ads/AdModule;->show(Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;)V");
        ((FBRewardedManager) module).super$show(map, callback);
        stats.stopMeasure("Lcom/solravel/ads/AdModule;->show(Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;)V");
    }

    /**
     * Posts the runnable through React Native's UiThreadUtil. When disabled, the runnable is
     * dropped and never runs.
     */
    public static void safedk_UiThreadUtil_runOnUiThread_6a3107a5ebfd36810637295571ba5039(Runnable runnable) {
        Logger.d("ReactNative|SafeDK: Call> Lcom/facebook/react/bridge/UiThreadUtil;->runOnUiThread(Ljava/lang/Runnable;)V");
        if (!DexBridge.isSDKEnabled("com.facebook.react")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.facebook.react",
                "Lcom/facebook/react/bridge/UiThreadUtil;->runOnUiThread(Ljava/lang/Runnable;)V");
        UiThreadUtil.runOnUiThread(runnable);
        stats.stopMeasure("Lcom/facebook/react/bridge/UiThreadUtil;->runOnUiThread(Ljava/lang/Runnable;)V");
    }

    /**
     * Calls AdModule.fetch directly. Calling the overriding fetch instead would loop back through
     * the wrapper into this method without end.
     */
    private void super$fetch(ReadableMap map, Callback callback, Callback errorCallback) {
        super.fetch(map, callback, errorCallback);
    }

    /**
     * Direct call to AdModule.hasAdReady, avoiding the override and its wrapper.
     */
    private void super$hasAdReady(String placement, Callback callback) {
        super.hasAdReady(placement, callback);
    }

    /**
     * Direct call to AdModule.prepare, avoiding the override and its wrapper.
     */
    private void super$prepare(ReadableMap map, Callback callback) {
        super.prepare(map, callback);
    }

    /**
     * Direct call to AdModule.setTargeting, avoiding the override and its wrapper.
     */
    private void super$setTargeting(ReadableMap map) {
        super.setTargeting(map);
    }

    /**
     * Direct call to AdModule.show, avoiding the override and its wrapper.
     */
    private void super$show(ReadableMap map, Callback callback) {
        super.show(map, callback);
    }
}
