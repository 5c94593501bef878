/*
 * Bridges Facebook Audience Network interstitial ads into React Native through the shared AdModule
 * base class. The @ReactMethod overrides (setTargeting, fetch, prepare, show, hasAdReady) pass
 * through static wrappers to the base implementations, and the base drives the protected hooks to
 * create, load, show and tear down each ad. __createInterstitial binds a FacebookAdListener to
 * each FlexInterstitialAd. That listener turns SDK callbacks into emitter events and instance
 * flags, resolves or rejects the instance, and tears it down on error or dismissal. Every wrapper
 * checks DexBridge.isSDKEnabled first and skips the wrapped call when it reports false.
 */
package com.solravel.facebookads;

import android.util.Log;

import com.solravel.ads.AdEmitter;
import com.solravel.ads.AdInstance;
import com.solravel.ads.AdModule;
import com.solravel.ads.AdOptions;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import javax.annotation.Nullable;

/**
 * Supplies the Facebook-specific create, load, show and teardown hooks plus descriptive getters;
 * queueing and option handling come from AdModule.
 */
public class FBInterstitialManager extends AdModule {

    /**
     * Returned by getName, so this string is the name JavaScript uses to look up the native
     * module.
     */
    private static final String REACT_CLASS = "FBInterstitialManagerAndroid";
    /**
     * Returned unchanged by getTestPlacement.
     */
    private static final String TEST_INTERSTITIAL_ADID = "FACEBOOK_TEST_PLACEMENT_ID";
    private static final String TAG = "FacebookInterstitials";

    /**
     * Inner rather than static so its constructor can reach the enclosing manager through
     * FBInterstitialManager.this, to pass its ad type and product name to AdInstance.
     */
    class FlexInterstitialAd extends AdInstance {

        /**
         * Assigned by __createInterstitial right after construction and set to null by
         * __tearDownInterstitial, so it is null once an ad has failed or been dismissed.
         */
        public InterstitialAd ad;

        public FlexInterstitialAd(ReactApplicationContext context) {
            // Both values pass through wrappers; when DexBridge reports the SDK disabled, the
            // instance gets whatever DexBridge.generateEmptyObject returns instead of
            // "interstitial" and "facebookads".
            super(context, safedk_FBInterstitialManager_getAdType_6585499cd997df2c5c3745f53308aefb(FBInterstitialManager.this), safedk_FBInterstitialManager_getProductShortName_4ca89b6d0c83d550b3b14d2223823c9e(FBInterstitialManager.this));
        }
    }

    public FBInterstitialManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    public String getMediatorShortName() {
        return "engage";
    }

    @Override
    public String getProductShortName() {
        return "facebookads";
    }

    @Override
    public Boolean allowsPreloading() {
        // Reported to the base class; true lets ads be loaded before they are shown.
        return true;
    }

    @Override
    public Boolean givesRewards() {
        // Interstitials here never grant rewards, unlike a rewarded ad module would.
        return false;
    }

    @Override
    public String getTestPlacement() {
        return TEST_INTERSTITIAL_ADID;
    }

    @Override
    public String getAdType() {
        return "interstitial";
    }

    @Override
    @ReactMethod
    public void setTargeting(ReadableMap targeting) {
        // Calls the base implementation through a wrapper; if the SDK check fails, the call
        // returns without doing anything, and any callbacks passed with it are not invoked on this
        // path.
        safedk_AdModule_setTargeting_e87cdc6d0d22a3bf711863ebeb0d227f(this, targeting);
    }

    @Override
    @ReactMethod
    public void fetch(ReadableMap options, Callback onQueueLoaded, final Callback onError) {
        // The same wrapper pattern as setTargeting; onQueueLoaded and onError are forwarded
        // unchanged to the base fetch.
        safedk_AdModule_fetch_b1ead6bc04a2cd11e960ea071c95a5e3(this, options, onQueueLoaded, onError);
    }

    @Override
    @ReactMethod
    public void prepare(final ReadableMap options, @Nullable Callback callback) {
        safedk_AdModule_prepare_c6350bcf7373871af60046b0892866d1(this, options, callback);
    }

    @Override
    @ReactMethod
    public void show(final ReadableMap options, @Nullable Callback callback) {
        safedk_AdModule_show_017c85aedb5cab83f9701c3c83f0214f(this, options, callback);
    }

    @Override
    @ReactMethod
    public void hasAdReady(final String placement, final Callback cb) {
        safedk_AdModule_hasAdReady_a9114bfa625ca10c4e1721f98c92ca8f(this, placement, cb);
    }

    @ReactMethod
    public void clear(final String placement) {
        // Unlike the other bridge methods, this calls the base clearQueue directly, with no
        // wrapper and no SDK check.
        clearQueue(placement);
    }

    @Override protected AdInstance __createInterstitial(String placement, AdOptions options) {
        // The placement string serves both as the SDK placement ID and as the key stored on the
        // instance, which is how the listener finds its options later.
        FlexInterstitialAd fad = new FlexInterstitialAd(getReactApplicationContext());
        fad.ad = new InterstitialAd(this.getActivity(), placement);
        // The listener holds this same instance, so every SDK callback for this ad updates this
        // instance's flags and emitter.
        fad.ad.setAdListener(new FacebookAdListener(fad));
        fad.placement = placement;
        // Read from the options the caller passed; it is kept beside the placement on the
        // instance.
        fad.placementKey = options.getString("placementKey");
        return fad;
    }

    @Override
    protected void __loadInterstitial(AdInstance adInst) {
        final FlexInterstitialAd flexAd = (FlexInterstitialAd)adInst;
        // Posts loadAd to the UI thread and returns at once; the outcome arrives later through
        // onAdLoaded or onError. If the wrapper's SDK check fails, the runnable is never posted
        // and neither callback fires.
        safedk_UiThreadUtil_runOnUiThread_6a3107a5ebfd36810637295571ba5039(new Runnable() {
            @Override
            public void run() {
                flexAd.ad.loadAd();
            }
        });
    }

    @Override
    protected boolean __showInterstitial(AdInstance adInst) {
        FlexInterstitialAd flexAd = (FlexInterstitialAd)adInst;
        // Shows only a loaded ad; returning false tells the base class nothing was displayed, for
        // example while a load is still pending.
        if(flexAd.ad.isAdLoaded()) {
            flexAd.ad.show();
            return true;
        }
        
        return false;
    }

    @Override
    protected void __tearDownInterstitial(AdInstance adInst) {
        FlexInterstitialAd flexAd = (FlexInterstitialAd)adInst;
        // Only the SDK reference is dropped; the instance's flags and placement stay as the
        // listener left them.
        flexAd.ad = null;
    }

    /**
     * One listener per FlexInterstitialAd; each callback logs the instance token, fires a named
     * emitter event and records the matching state flag.
     */
    class FacebookAdListener implements InterstitialAdListener {
        private FlexInterstitialAd mFlexAd;

        public FacebookAdListener(FlexInterstitialAd iad) {
            mFlexAd = iad;
        }

        private AdOptions getAdOptions() {
            // Looks options up by placement through the base getOptions, so it relies on the
            // placement set in __createInterstitial.
            return getOptions(mFlexAd.placement);
        }

        private AdEmitter getEmitter() {
            return mFlexAd.getEmitter();
        }

        private void endOfLine() {
            // Tears the ad down through the wrapper; it is called only after a load error or a
            // dismissal, and is skipped if the SDK check fails.
            safedk_FBInterstitialManager___tearDownInterstitial_ed9e8d556ffd380b02db8491c50a8cd1(FBInterstitialManager.this, mFlexAd);
        }

        @Override
        public void onAdLoaded(Ad ad) {
            Log.i(TAG, "Interstitial Ad loaded: " + mFlexAd.getToken());
            // The event fires before isLoaded is set and resolve runs, so event listeners see it
            // before anything waiting on the instance continues.
            safedk_AdEmitter_fireEvent_696acfc7278c8b266d8eaea7e28976b0(getEmitter(), "onAdLoaded");
            mFlexAd.isLoaded = true;
            mFlexAd.resolve();
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            Log.i(TAG, "Interstitial Ad load failed: " + mFlexAd.getToken());
            // Forwards the SDK's numeric code and message so JavaScript receives the failure
            // reason with the onAdFailed event.
            safedk_AdEmitter_fireErrorEvent_dc8df604dac7283c5f1b703ec745d8e0(getEmitter(), "onAdFailed",
                    adError.getErrorCode(),
                    adError.getErrorMessage()
            );
            // didFail is set and the instance rejected with "failed" before teardown, so the
            // instance's state is recorded before its ad reference is cleared.
            mFlexAd.didFail = true;
            mFlexAd.reject("failed");
            endOfLine();
        }

        @Override
        public void onAdClicked(Ad ad) {
            Log.i(TAG, "Interstitial Ad clicked: " + mFlexAd.getToken());
            safedk_AdEmitter_fireEvent_696acfc7278c8b266d8eaea7e28976b0(getEmitter(), "onAdClick");
            // Clicking does not end the ad's life; only dismissal or an error triggers teardown.
            mFlexAd.wasClicked = true;
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            Log.i(TAG, "Interstitial Ad logged impression: " + mFlexAd.getToken());
            safedk_AdEmitter_fireEvent_696acfc7278c8b266d8eaea7e28976b0(getEmitter(), "onAdImpression");
        }

        @Override
        public void onInterstitialDisplayed(Ad ad) {
            Log.i(TAG, "Interstitial Ad shown: " + mFlexAd.getToken());
            safedk_AdEmitter_fireEvent_696acfc7278c8b266d8eaea7e28976b0(getEmitter(), "onAdPresent");
            // Marks the instance as shown; the later dismissal callback finishes its lifecycle.
            mFlexAd.wasPresented = true;
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            Log.i(TAG, "Interstitial Ad dismissed: " + mFlexAd.getToken());
            safedk_AdEmitter_fireEvent_696acfc7278c8b266d8eaea7e28976b0(getEmitter(), "onAdDismiss");
            mFlexAd.wasDismissed = true;
            // After dismissal the ad is torn down, so it can't be shown again and a new one must
            // be created and loaded.
            endOfLine();
        }
    }

    // SafeDK-instrumented call wrappers: each logs the call, skips it when the SDK is
    // disabled and measures its duration.

    public static void safedk_AdModule_fetch_b1ead6bc04a2cd11e960ea071c95a5e3(AdModule module, ReadableMap options,
            Callback onQueueLoaded, Callback onError) {
        // The cast reaches the private super$ helper; passing an AdModule that isn't an
        // FBInterstitialManager would raise ClassCastException.
        Logger.d("ReactNative|SafeDK: Call> Lcom/solravel/ads/AdModule;->fetch(Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;Lcom/facebook/react/bridge/Callback;)V");
        if (!DexBridge.isSDKEnabled("com.facebook.react")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.facebook.react",
                "Lcom/solravel/ads/AdModule;->fetch(Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;Lcom/facebook/react/bridge/Callback;)V");
        ((FBInterstitialManager) module).super$fetch(options, onQueueLoaded, onError);
        stats.stopMeasure("Lcom/solravel/ads/AdModule;->fetch(Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;Lcom/facebook/react/bridge/Callback;)V");
    }

    public static void safedk_AdModule_hasAdReady_a9114bfa625ca10c4e1721f98c92ca8f(AdModule module, String placement, Callback cb) {
        // Same shape as the fetch wrapper: log, check the SDK flag, time the base call.
        Logger.d("ReactNative|SafeDK: Call> Lcom/solravel/ads/AdModule;->hasAdReady(Ljava/lang/String;Lcom/facebook/react/bridge/Callback;)V");
        if (!DexBridge.isSDKEnabled("com.facebook.react")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.facebook.react",
                "Lcom/solravel/ads/AdModule;->hasAdReady(Ljava/lang/String;Lcom/facebook/react/bridge/Callback;)V");
        ((FBInterstitialManager) module).super$hasAdReady(placement, cb);
        stats.stopMeasure("Lcom/solravel/ads/AdModule;->hasAdReady(Ljava/lang/String;Lcom/facebook/react/bridge/Callback;)V");
    }

    public static void safedk_AdModule_prepare_c6350bcf7373871af60046b0892866d1(AdModule module, ReadableMap options,
            Callback callback) {
        // When skipped, the base prepare never runs and its callback is not invoked.
        Logger.d("ReactNative|SafeDK: Call> Lcom/solravel/ads/AdModule;->prepare(Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;)V");
        if (!DexBridge.isSDKEnabled("com.facebook.react")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.facebook.react",
                "Lcom/solravel/ads/AdModule;->prepare(Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;)V");
        ((FBInterstitialManager) module).super$prepare(options, callback);
        stats.stopMeasure("Lcom/solravel/ads/AdModule;->prepare(Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;)V");
    }

    public static void safedk_AdModule_setTargeting_e87cdc6d0d22a3bf711863ebeb0d227f(AdModule module, ReadableMap targeting) {
        // When skipped, targeting from JavaScript is silently dropped.
        Logger.d("ReactNative|SafeDK: Call> Lcom/solravel/ads/AdModule;->setTargeting(Lcom/facebook/react/bridge/ReadableMap;)V");
        if (!DexBridge.isSDKEnabled("com.facebook.react")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.facebook.react",
                "Lcom/solravel/ads/AdModule;->setTargeting(Lcom/facebook/react/bridge/ReadableMap;)V");
        ((FBInterstitialManager) module).super$setTargeting(targeting);
        stats.stopMeasure("Lcom/solravel/ads/AdModule;->setTargeting(Lcom/facebook/react/bridge/ReadableMap;)V");
    }

    public static void safedk_AdModule_show_017c85aedb5cab83f9701c3c83f0214f(AdModule module, ReadableMap options, Callback callback) {
        // When skipped, nothing is shown and the callback is not invoked.
        Logger.d("ReactNative|SafeDK: Call> Lcom/solravel/ads/AdModule;->show(Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;)V");
        if (!DexBridge.isSDKEnabled("com.facebook.react")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.facebook.react",
                "Lcom/solravel/ads/AdModule;->show(Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;)V");
        ((FBInterstitialManager) module).super$show(options, callback);
        stats.stopMeasure("Lcom/solravel/ads/AdModule;->show(Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;)V");
    }

    /**
     * Used by __loadInterstitial; the measured time covers only posting the runnable, not the
     * later loadAd on the UI thread.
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
     * Carries the int error code unchanged from AdError to the emitter.
     */
    public static void safedk_AdEmitter_fireErrorEvent_dc8df604dac7283c5f1b703ec745d8e0(AdEmitter emitter, String eventName,
            int errorCode, String errorMessage) {
        Logger.d("ReactNative|SafeDK: Call> Lcom/solravel/ads/AdEmitter;->fireErrorEvent(Ljava/lang/String;ILjava/lang/String;)V");
        if (!DexBridge.isSDKEnabled("com.facebook.react")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.facebook.react",
                "Lcom/solravel/ads/AdEmitter;->fireErrorEvent(Ljava/lang/String;ILjava/lang/String;)V");
        emitter.fireErrorEvent(eventName, errorCode, errorMessage);
        stats.stopMeasure("Lcom/solravel/ads/AdEmitter;->fireErrorEvent(Ljava/lang/String;ILjava/lang/String;)V");
    }

    /**
     * Used for every event except failures; when skipped, the listener still updates its flags,
     * but JavaScript receives no event.
     */
    public static void safedk_AdEmitter_fireEvent_696acfc7278c8b266d8eaea7e28976b0(AdEmitter emitter, String eventName) {
        Logger.d("ReactNative|SafeDK: Call> Lcom/solravel/ads/AdEmitter;->fireEvent(Ljava/lang/String;)V");
        if (!DexBridge.isSDKEnabled("com.facebook.react")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.facebook.react",
                "Lcom/solravel/ads/AdEmitter;->fireEvent(Ljava/lang/String;)V");
        emitter.fireEvent(eventName);
        stats.stopMeasure("Lcom/solravel/ads/AdEmitter;->fireEvent(Ljava/lang/String;)V");
    }

    /**
     * When skipped, the instance keeps its SDK ad reference after an error or dismissal.
     */
    public static void safedk_FBInterstitialManager___tearDownInterstitial_ed9e8d556ffd380b02db8491c50a8cd1(FBInterstitialManager manager,
            AdInstance adInst) {
        Logger.d("ReactNative|SafeDK: Call> Lcom/solravel/facebookads/FBInterstitialManager;->__tearDownInterstitial(Lcom/solravel/ads/AdInstance;)V");
        if (!DexBridge.isSDKEnabled("com.facebook.react")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.facebook.react",
                "Lcom/solravel/facebookads/FBInterstitialManager;->__tearDownInterstitial(Lcom/solravel/ads/AdInstance;)V");
        manager.__tearDownInterstitial(adInst);
        stats.stopMeasure("Lcom/solravel/facebookads/FBInterstitialManager;->__tearDownInterstitial(Lcom/solravel/ads/AdInstance;)V");
    }

    /**
     * Only used by the FlexInterstitialAd constructor; the disabled path returns the generated
     * object instead of the real type.
     */
    public static String safedk_FBInterstitialManager_getAdType_6585499cd997df2c5c3745f53308aefb(FBInterstitialManager manager) {
        Logger.d("ReactNative|SafeDK: Call> Lcom/solravel/facebookads/FBInterstitialManager;->getAdType()Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("com.facebook.react")) {
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.facebook.react",
                "Lcom/solravel/facebookads/FBInterstitialManager;->getAdType()Ljava/lang/String;");
        String adType = manager.getAdType();
        stats.stopMeasure("Lcom/solravel/facebookads/FBInterstitialManager;->getAdType()Ljava/lang/String;");
        return adType;
    }

    /**
     * Mirrors the getAdType wrapper for the product name passed to AdInstance.
     */
    public static String safedk_FBInterstitialManager_getProductShortName_4ca89b6d0c83d550b3b14d2223823c9e(FBInterstitialManager manager) {
        Logger.d("ReactNative|SafeDK: Call> Lcom/solravel/facebookads/FBInterstitialManager;->getProductShortName()Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("com.facebook.react")) {
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.facebook.react",
                "Lcom/solravel/facebookads/FBInterstitialManager;->getProductShortName()Ljava/lang/String;");
        String productShortName = manager.getProductShortName();
        stats.stopMeasure("Lcom/solravel/facebookads/FBInterstitialManager;->getProductShortName()Ljava/lang/String;");
        return productShortName;
    }

    // Direct calls into the base implementations, used by the static wrappers above.

    private void super$fetch(ReadableMap options, Callback onQueueLoaded, Callback onError) {
        // Calling super here skips this class's override; calling fetch instead would re-enter the
        // wrapper and recurse without end.
        super.fetch(options, onQueueLoaded, onError);
    }

    private void super$hasAdReady(String placement, Callback cb) {
        // Same reason as super$fetch: it reaches the base hasAdReady, not the override that routes
        // through the wrapper.
        super.hasAdReady(placement, cb);
    }

    private void super$prepare(ReadableMap options, Callback callback) {
        // Targets the base prepare directly to avoid looping back through the override.
        super.prepare(options, callback);
    }

    private void super$setTargeting(ReadableMap targeting) {
        // Targets the base setTargeting directly to avoid looping back through the override.
        super.setTargeting(targeting);
    }

    private void super$show(ReadableMap options, Callback callback) {
        // Targets the base show directly to avoid looping back through the override.
        super.show(options, callback);
    }
}
