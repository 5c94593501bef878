/*
 * Exposes a React Native module that loads and shows full-screen interstitial ads from the Presage
 * SDK. The @ReactMethod entry points hand off to the shared AdModule base class, and the base
 * class calls back into the four __ hooks to create, load, show and tear down one
 * PresageInterstitial per FlexInterstitialAd. The SDK reports results asynchronously to a
 * PresageInterstitialListener tied to that instance. The listener resolves or rejects the pending
 * request, fires JS events and tears the instance down after an error or a close. Each SDK and
 * base-class call goes through a static wrapper that does nothing when the owning SDK is switched
 * off.
 */
package com.solravel.presage;

import android.app.Activity;
import android.util.Log;

import com.solravel.ads.AdEmitter;
import com.solravel.ads.AdInstance;
import com.solravel.ads.AdModule;
import com.solravel.ads.AdOptions;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import io.presage.interstitial.PresageInterstitial;
import io.presage.interstitial.PresageInterstitialCallback;

import javax.annotation.Nullable;

@SuppressWarnings("unused")
public class OPInterstitialManager extends AdModule {

	/**
	 * The JS side finds this module by this name, which getName returns.
	 */
	private static final String REACT_CLASS = "OPInterstitialManagerAndroid";
	/**
	 * Placement id returned by getTestPlacement.
	 */
	private static final String TEST_INTERSTITIAL_ADID = "00000";
	private static final String TAG = "PresageInterstitials";

	/**
	 * Codes 0 to 5 are matched against the values the SDK passes to onAdError. Codes 100 and 101
	 * are raised here by onAdNotAvailable and onAdNotLoaded, so every failure goes through the
	 * same onAdError path.
	 */
	private static final int ERROR_LOAD_FAILED = 0;
	private static final int ERROR_NO_NETWORK = 1;
	private static final int ERROR_AD_DISABLED = 2;
	private static final int ERROR_VARIOUS = 3;
	private static final int ERROR_AD_EXPIRED = 4;
	private static final int ERROR_NOT_INITIALIZED = 5;
	private static final int ERROR_NOT_AVAILABLE = 100;
	private static final int ERROR_NOT_LOADED = 101;

	public OPInterstitialManager(ReactApplicationContext reactContext) {
		super(reactContext);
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
	public String getProductShortName() {
		return "ogury";
	}

	@Override
	public String getMediatorShortName() {
		return "engage";
	}

	@Override
	public String getTestPlacement() {
		return TEST_INTERSTITIAL_ADID;
	}

	/**
	 * Capability flags: interstitials may be loaded before they are shown, and they grant no
	 * reward.
	 */
	@Override
	public Boolean allowsPreloading() {
		return true;
	}

	@Override
	public Boolean givesRewards() {
		return false;
	}

	/**
	 * Like fetch, prepare, show and hasAdReady, this goes through a static wrapper that returns
	 * without calling the base class when the "com.facebook.react" SDK is disabled.
	 */
	@ReactMethod
	public void setTargeting(final ReadableMap options) {
		safedk_AdModule_setTargeting_e87cdc6d0d22a3bf711863ebeb0d227f(this, options);
	}

	/**
	 * When the wrapper returns early, this path calls neither onResolve nor onReject.
	 */
	@ReactMethod
	public void fetch(final ReadableMap options,
					  final Callback onResolve,
					  final Callback onReject) {
		safedk_AdModule_fetch_b1ead6bc04a2cd11e960ea071c95a5e3(this, options, onResolve, onReject);
	}

	@ReactMethod
	public void prepare(final ReadableMap options,
						@Nullable final Callback callback) {
		safedk_AdModule_prepare_c6350bcf7373871af60046b0892866d1(this, options, callback);
	}

	@ReactMethod
	public void show(final ReadableMap options,
					 @Nullable final Callback callback) {
		safedk_AdModule_show_017c85aedb5cab83f9701c3c83f0214f(this, options, callback);
	}

	/**
	 * When the wrapper returns early, this path never calls the callback, so JS gets no answer.
	 */
	@ReactMethod
	public void hasAdReady(final String placement,
						   final Callback callback) {
		safedk_AdModule_hasAdReady_a9114bfa625ca10c4e1721f98c92ca8f(this, placement, callback);
	}

	@ReactMethod
	public void clear(final String placement) {
		// Calls the base class directly, with no wrapper, so the queue is cleared even when the
		// enabled check would fail.
		clearQueue(placement);
	}

	@Override
	protected AdInstance __createInterstitial(String placement, AdOptions options) {
		// Builds one ad object and binds a Presage interstitial to the current activity. The
		// listener keeps a reference to flexAd, so SDK events for this ad update this instance
		// only.
		ReactApplicationContext context = getReactApplicationContext();
		FlexInterstitialAd flexAd = new FlexInterstitialAd(context);
		flexAd.ad = safedk_PresageInterstitial_init_c8ce4c85631dcfe1e42dc8115d68ebd2(getActivity());
		safedk_PresageInterstitial_setInterstitialCallback_4a9e6fe87e5df9f30d86ce51bbf5763b(flexAd.ad,
				new PresageInterstitialListener(flexAd));
		// The listener's getAdOptions looks options up by this placement value, so every instance
		// uses the same "none" key.
		flexAd.placement = "none";
		flexAd.placementKey = options.getString("placementKey");
		return flexAd;
	}

	@Override
	protected void __loadInterstitial(AdInstance instance) {
		FlexInterstitialAd interstitial = (FlexInterstitialAd) instance;
		// Starts the load and returns at once. The outcome arrives later through onAdLoaded, or
		// through onAdNotLoaded and onAdError, which resolve or reject the request.
		safedk_PresageInterstitial_load_99dd4f0da81c2daee35dab1b214a7e07(interstitial.ad);
	}

	@Override
	protected boolean __showInterstitial(AdInstance instance) {
		FlexInterstitialAd interstitial = (FlexInterstitialAd) instance;

		// The wrapper also returns false when io.presage is disabled, so a disabled SDK is
		// reported as "not shown" rather than failing.
		if (safedk_PresageInterstitial_isLoaded_738f791aadb0ff54657c7ca1f2b77ee2(interstitial.ad)) {
			safedk_PresageInterstitial_show_ef5f7afe0558c340f5076954499216d5(interstitial.ad);
			// True only means show was requested; onAdDisplayed confirms the ad actually appeared.
			return true;
		}

		return false;
	}

	@Override
	protected void __tearDownInterstitial(AdInstance instance) {
		FlexInterstitialAd interstitial = (FlexInterstitialAd) instance;
		// Drops only the SDK object; the AdInstance itself stays with the base class. The
		// listener's endOfLine calls this after an error or a close.
		interstitial.ad = null;
	}

	// SafeDK-instrumented calls: each one is skipped when the owning SDK is disabled.

	public static void safedk_AdModule_fetch_b1ead6bc04a2cd11e960ea071c95a5e3(AdModule module, ReadableMap options,
			Callback onResolve, Callback onReject) {
		// Every wrapper below runs in the same order: log the call, return a fallback if the SDK
		// is disabled, start a timing measure keyed by the SDK package and call signature, make
		// the real call, then stop the measure.
		Logger.d("ReactNative|SafeDK: Call> Lcom/solravel/ads/AdModule;->fetch(Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;Lcom/facebook/react/bridge/Callback;)V");
		if (!DexBridge.isSDKEnabled("com.facebook.react")) {
			return;
		}
		// stopMeasure runs only if the call returns normally; an exception from the call skips it
		// and propagates to the caller.
		StartTimeStats stats = StartTimeStats.getInstance();
		stats.startMeasure("com.facebook.react",
				"Lcom/solravel/ads/AdModule;->fetch(Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;Lcom/facebook/react/bridge/Callback;)V");
		((OPInterstitialManager) module).super$fetch(options, onResolve, onReject);
		stats.stopMeasure("Lcom/solravel/ads/AdModule;->fetch(Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;Lcom/facebook/react/bridge/Callback;)V");
	}

	public static void safedk_AdModule_hasAdReady_a9114bfa625ca10c4e1721f98c92ca8f(AdModule module, String placement,
			Callback callback) {
		Logger.d("ReactNative|SafeDK: Call> Lcom/solravel/ads/AdModule;->hasAdReady(Ljava/lang/String;Lcom/facebook/react/bridge/Callback;)V");
		if (!DexBridge.isSDKEnabled("com.facebook.react")) {
			return;
		}
		StartTimeStats stats = StartTimeStats.getInstance();
		stats.startMeasure("com.facebook.react",
				"Lcom/solravel/ads/AdModule;->hasAdReady(Ljava/lang/String;Lcom/facebook/react/bridge/Callback;)V");
		((OPInterstitialManager) module).super$hasAdReady(placement, callback);
		stats.stopMeasure("Lcom/solravel/ads/AdModule;->hasAdReady(Ljava/lang/String;Lcom/facebook/react/bridge/Callback;)V");
	}

	public static void safedk_AdModule_prepare_c6350bcf7373871af60046b0892866d1(AdModule module, ReadableMap options,
			Callback callback) {
		Logger.d("ReactNative|SafeDK: Call> Lcom/solravel/ads/AdModule;->prepare(Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;)V");
		if (!DexBridge.isSDKEnabled("com.facebook.react")) {
			return;
		}
		StartTimeStats stats = StartTimeStats.getInstance();
		stats.startMeasure("com.facebook.react",
				"Lcom/solravel/ads/AdModule;->prepare(Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;)V");
		((OPInterstitialManager) module).super$prepare(options, callback);
		stats.stopMeasure("Lcom/solravel/ads/AdModule;->prepare(Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;)V");
	}

	public static void safedk_AdModule_setTargeting_e87cdc6d0d22a3bf711863ebeb0d227f(AdModule module, ReadableMap options) {
		Logger.d("ReactNative|SafeDK: Call> Lcom/solravel/ads/AdModule;->setTargeting(Lcom/facebook/react/bridge/ReadableMap;)V");
		if (!DexBridge.isSDKEnabled("com.facebook.react")) {
			return;
		}
		StartTimeStats stats = StartTimeStats.getInstance();
		stats.startMeasure("com.facebook.react",
				"Lcom/solravel/ads/AdModule;->setTargeting(Lcom/facebook/react/bridge/ReadableMap;)V");
		((OPInterstitialManager) module).super$setTargeting(options);
		stats.stopMeasure("Lcom/solravel/ads/AdModule;->setTargeting(Lcom/facebook/react/bridge/ReadableMap;)V");
	}

	public static void safedk_AdModule_show_017c85aedb5cab83f9701c3c83f0214f(AdModule module, ReadableMap options,
			Callback callback) {
		Logger.d("ReactNative|SafeDK: Call> Lcom/solravel/ads/AdModule;->show(Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;)V");
		if (!DexBridge.isSDKEnabled("com.facebook.react")) {
			return;
		}
		StartTimeStats stats = StartTimeStats.getInstance();
		stats.startMeasure("com.facebook.react",
				"Lcom/solravel/ads/AdModule;->show(Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;)V");
		((OPInterstitialManager) module).super$show(options, callback);
		stats.stopMeasure("Lcom/solravel/ads/AdModule;->show(Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;)V");
	}

	/**
	 * When io.presage is disabled this returns null, so flexAd.ad in __createInterstitial is null
	 * for that instance.
	 */
	public static PresageInterstitial safedk_PresageInterstitial_init_c8ce4c85631dcfe1e42dc8115d68ebd2(Activity activity) {
		Logger.d("Ogury|SafeDK: Call> Lio/presage/interstitial/PresageInterstitial;-><init>(Landroid/app/Activity;)V");
		if (!DexBridge.isSDKEnabled("io.presage")) {
			return null;
		}
		StartTimeStats stats = StartTimeStats.getInstance();
		stats.startMeasure("io.presage",
				"Lio/presage/interstitial/PresageInterstitial;-><init>(Landroid/app/Activity;)V");
		PresageInterstitial interstitial = new PresageInterstitial(activity);
		stats.stopMeasure("Lio/presage/interstitial/PresageInterstitial;-><init>(Landroid/app/Activity;)V");
		return interstitial;
	}

	/**
	 * The false fallback when the SDK is disabled is what __showInterstitial reads as "not
	 * loaded".
	 */
	public static boolean safedk_PresageInterstitial_isLoaded_738f791aadb0ff54657c7ca1f2b77ee2(PresageInterstitial interstitial) {
		Logger.d("Ogury|SafeDK: Call> Lio/presage/interstitial/PresageInterstitial;->isLoaded()Z");
		if (!DexBridge.isSDKEnabled("io.presage")) {
			return false;
		}
		StartTimeStats stats = StartTimeStats.getInstance();
		stats.startMeasure("io.presage", "Lio/presage/interstitial/PresageInterstitial;->isLoaded()Z");
		boolean loaded = interstitial.isLoaded();
		stats.stopMeasure("Lio/presage/interstitial/PresageInterstitial;->isLoaded()Z");
		return loaded;
	}

	public static void safedk_PresageInterstitial_load_99dd4f0da81c2daee35dab1b214a7e07(PresageInterstitial interstitial) {
		Logger.d("Ogury|SafeDK: Call> Lio/presage/interstitial/PresageInterstitial;->load()V");
		if (!DexBridge.isSDKEnabled("io.presage")) {
			return;
		}
		StartTimeStats stats = StartTimeStats.getInstance();
		stats.startMeasure("io.presage", "Lio/presage/interstitial/PresageInterstitial;->load()V");
		interstitial.load();
		stats.stopMeasure("Lio/presage/interstitial/PresageInterstitial;->load()V");
	}

	public static void safedk_PresageInterstitial_setInterstitialCallback_4a9e6fe87e5df9f30d86ce51bbf5763b(PresageInterstitial interstitial,
			PresageInterstitialCallback callback) {
		Logger.d("Ogury|SafeDK: Call> Lio/presage/interstitial/PresageInterstitial;->setInterstitialCallback(Lio/presage/interstitial/PresageInterstitialCallback;)V");
		if (!DexBridge.isSDKEnabled("io.presage")) {
			return;
		}
		StartTimeStats stats = StartTimeStats.getInstance();
		stats.startMeasure("io.presage",
				"Lio/presage/interstitial/PresageInterstitial;->setInterstitialCallback(Lio/presage/interstitial/PresageInterstitialCallback;)V");
		interstitial.setInterstitialCallback(callback);
		stats.stopMeasure("Lio/presage/interstitial/PresageInterstitial;->setInterstitialCallback(Lio/presage/interstitial/PresageInterstitialCallback;)V");
	}

	public static void safedk_PresageInterstitial_show_ef5f7afe0558c340f5076954499216d5(PresageInterstitial interstitial) {
		Logger.d("Ogury|SafeDK: Call> Lio/presage/interstitial/PresageInterstitial;->show()V");
		if (!DexBridge.isSDKEnabled("io.presage")) {
			return;
		}
		StartTimeStats stats = StartTimeStats.getInstance();
		stats.startMeasure("io.presage", "Lio/presage/interstitial/PresageInterstitial;->show()V");
		interstitial.show();
		stats.stopMeasure("Lio/presage/interstitial/PresageInterstitial;->show()V");
	}

	/**
	 * Sends a named error event with a numeric code and a readable reason through the instance's
	 * emitter.
	 */
	public static void safedk_AdEmitter_fireErrorEvent_dc8df604dac7283c5f1b703ec745d8e0(AdEmitter emitter, String event,
			int code, String message) {
		Logger.d("ReactNative|SafeDK: Call> Lcom/solravel/ads/AdEmitter;->fireErrorEvent(Ljava/lang/String;ILjava/lang/String;)V");
		if (!DexBridge.isSDKEnabled("com.facebook.react")) {
			return;
		}
		StartTimeStats stats = StartTimeStats.getInstance();
		stats.startMeasure("com.facebook.react",
				"Lcom/solravel/ads/AdEmitter;->fireErrorEvent(Ljava/lang/String;ILjava/lang/String;)V");
		emitter.fireErrorEvent(event, code, message);
		stats.stopMeasure("Lcom/solravel/ads/AdEmitter;->fireErrorEvent(Ljava/lang/String;ILjava/lang/String;)V");
	}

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
	 * When "com.facebook.react" is disabled, teardown is skipped and flexAd.ad keeps its SDK
	 * object.
	 */
	public static void safedk_OPInterstitialManager___tearDownInterstitial_893237e47b064878ee3edab84421eeec(OPInterstitialManager manager,
			AdInstance instance) {
		Logger.d("ReactNative|SafeDK: Call> Lcom/solravel/presage/OPInterstitialManager;->__tearDownInterstitial(Lcom/solravel/ads/AdInstance;)V");
		if (!DexBridge.isSDKEnabled("com.facebook.react")) {
			return;
		}
		StartTimeStats stats = StartTimeStats.getInstance();
		stats.startMeasure("com.facebook.react",
				"Lcom/solravel/presage/OPInterstitialManager;->__tearDownInterstitial(Lcom/solravel/ads/AdInstance;)V");
		manager.__tearDownInterstitial(instance);
		stats.stopMeasure("Lcom/solravel/presage/OPInterstitialManager;->__tearDownInterstitial(Lcom/solravel/ads/AdInstance;)V");
	}

	/**
	 * Returns the base class's options for a placement, or null when the SDK is disabled.
	 */
	public static AdOptions safedk_OPInterstitialManager_access$000_7c9a454b5c38de394dc80f21306fec26(OPInterstitialManager manager,
			String placement) {
		Logger.d("ReactNative|SafeDK: Call> Lcom/solravel/presage/OPInterstitialManager;->access$000(Lcom/solravel/presage/OPInterstitialManager;Ljava/lang/String;)Lcom/solravel/ads/AdOptions;");
		if (!DexBridge.isSDKEnabled("com.facebook.react")) {
			return null;
		}
		StartTimeStats stats = StartTimeStats.getInstance();
		stats.startMeasure("com.facebook.react",
				"Lcom/solravel/presage/OPInterstitialManager;->access$000(Lcom/solravel/presage/OPInterstitialManager;Ljava/lang/String;)Lcom/solravel/ads/AdOptions;");
		AdOptions options = manager.getOptions(placement);
		stats.stopMeasure("Lcom/solravel/presage/OPInterstitialManager;->access$000(Lcom/solravel/presage/OPInterstitialManager;Ljava/lang/String;)Lcom/solravel/ads/AdOptions;");
		return options;
	}

	/**
	 * When the SDK is disabled, the fallback String comes from DexBridge.generateEmptyObject, not
	 * from getAdType. It then goes into the AdInstance constructor.
	 */
	public static String safedk_OPInterstitialManager_getAdType_65e48d93cd02f600b19dcd8036947318(OPInterstitialManager manager) {
		Logger.d("ReactNative|SafeDK: Call> Lcom/solravel/presage/OPInterstitialManager;->getAdType()Ljava/lang/String;");
		if (!DexBridge.isSDKEnabled("com.facebook.react")) {
			return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
		}
		StartTimeStats stats = StartTimeStats.getInstance();
		stats.startMeasure("com.facebook.react",
				"Lcom/solravel/presage/OPInterstitialManager;->getAdType()Ljava/lang/String;");
		String adType = manager.getAdType();
		stats.stopMeasure("Lcom/solravel/presage/OPInterstitialManager;->getAdType()Ljava/lang/String;");
		return adType;
	}

	/**
	 * Same pattern as the getAdType wrapper, for the product short name.
	 */
	public static String safedk_OPInterstitialManager_getProductShortName_6e0f0bb109760ced0a40cfa915eb98d3(OPInterstitialManager manager) {
		Logger.d("ReactNative|SafeDK: Call> Lcom/solravel/presage/OPInterstitialManager;->getProductShortName()Ljava/lang/String;");
		if (!DexBridge.isSDKEnabled("com.facebook.react")) {
			return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
		}
		StartTimeStats stats = StartTimeStats.getInstance();
		stats.startMeasure("com.facebook.react",
				"Lcom/solravel/presage/OPInterstitialManager;->getProductShortName()Ljava/lang/String;");
		String productShortName = manager.getProductShortName();
		stats.stopMeasure("Lcom/solravel/presage/OPInterstitialManager;->getProductShortName()Ljava/lang/String;");
		return productShortName;
	}

	/**
	 * Ogury Interstitial Ad object.
	 */
	class FlexInterstitialAd extends AdInstance {
		/**
		 * Null before __createInterstitial assigns it, after teardown, or when the init wrapper
		 * was skipped.
		 */
		public PresageInterstitial ad;

		public FlexInterstitialAd(ReactApplicationContext context) {
			// When the SDK is enabled, AdInstance receives "interstitial" as the ad type and
			// "ogury" as the product name.
			super(context,
					safedk_OPInterstitialManager_getAdType_65e48d93cd02f600b19dcd8036947318(OPInterstitialManager.this),
					safedk_OPInterstitialManager_getProductShortName_6e0f0bb109760ced0a40cfa915eb98d3(OPInterstitialManager.this));
		}

		/**
		 * 4 h × 3600 s × 1000 ms = 14,400,000. This matches the "Ad expired (4 hours)" reason that
		 * onAdError gives for code 4.
		 */
		@Override
		public int getMaxRequestAge() {
			// 4 hours in milliseconds
			return 14400000;
		}
	}

	/**
	 * Callback implementation that relays back information against the ad object.
	 */
	class PresageInterstitialListener implements PresageInterstitialCallback {
		/**
		 * One listener exists per ad object, created in __createInterstitial. Every callback reads
		 * and writes the state of this one instance.
		 */
		private FlexInterstitialAd mFlexAd;

		public PresageInterstitialListener(FlexInterstitialAd mFlexAd) {
			this.mFlexAd = mFlexAd;
		}

		private AdOptions getAdOptions() {
			// Uses the outer manager because the options are held by the base class, keyed by the
			// placement string.
			return safedk_OPInterstitialManager_access$000_7c9a454b5c38de394dc80f21306fec26(OPInterstitialManager.this,
					mFlexAd.placement);
		}

		private AdEmitter getEmitter() { return mFlexAd.getEmitter(); }

		/**
		 * Runs only after terminal events (an error or a close), so the SDK object is kept through
		 * loading and display.
		 */
		private void endOfLine() {
			safedk_OPInterstitialManager___tearDownInterstitial_893237e47b064878ee3edab84421eeec(OPInterstitialManager.this,
					mFlexAd);
		}

		@Override
		public void onAdAvailable() {
			// Only logs; the pending request is resolved later, by onAdLoaded.
			Log.i(TAG, "Interstitial Ad available: " + mFlexAd.getToken());
		}

		@Override
		public void onAdNotAvailable() {
			Log.i(TAG, "Interstitial Ad not available: " + mFlexAd.getToken());
			// Goes through onAdError with code 100, giving the reason "Ad not available" and the
			// reject message "no fill".
			onAdError(ERROR_NOT_AVAILABLE);
		}

		@Override
		public void onAdLoaded() {
			Log.i(TAG, "Interstitial Ad loaded: " + mFlexAd.getToken());
			// The event is fired and isLoaded set before resolve, so anything that runs on resolve
			// already sees a loaded instance.
			safedk_AdEmitter_fireEvent_696acfc7278c8b266d8eaea7e28976b0(getEmitter(), "onAdLoaded");
			mFlexAd.isLoaded = true;
			mFlexAd.resolve();
		}

		@Override
		public void onAdNotLoaded() {
			Log.i(TAG, "Interstitial Ad not loaded: " + mFlexAd.getToken());
			// Code 101 maps to "Ad not loaded", and the message stays at the default "failed".
			onAdError(ERROR_NOT_LOADED);
		}

		@Override
		public void onAdError(int errorCode) {
			// Two outputs: reason goes to the log and the JS error event, and message is the
			// reject text. For example, code 1 gives "No Internet connection" and "no network". An
			// unmatched code such as 7 keeps "Unknown error" and "failed".
			String reason = "Unknown error";
			String message = "failed";

			switch (errorCode) {
				case ERROR_LOAD_FAILED:
					reason = "Ad load failed";
					break;
				case ERROR_NO_NETWORK:
					reason = "No Internet connection";
					message = "no network";
					break;
				case ERROR_AD_DISABLED:
					reason = "Ad was disabled";
					break;
				case ERROR_VARIOUS:
					reason = "Configuration file not synced";
					break;
				case ERROR_AD_EXPIRED:
					reason = "Ad expired (4 hours)";
					message = "timed out";
					break;
				case ERROR_NOT_INITIALIZED:
					reason = "SDK not initialized";
					message = "warming up";
					break;
				case ERROR_NOT_AVAILABLE:
					reason = "Ad not available";
					message = "no fill";
					break;
				case ERROR_NOT_LOADED:
					reason = "Ad not loaded";
					break;
			}

			Log.w(TAG, String.format("Error with code: %d (%s)", errorCode, reason));
			Log.i(TAG, String.format("*** Load-time error (%s)", message));
			// The error event goes out before the request is rejected. The raw code is passed
			// through unchanged, so codes outside the switch still reach JS.
			safedk_AdEmitter_fireErrorEvent_dc8df604dac7283c5f1b703ec745d8e0(getEmitter(), "onAdFailed", errorCode, reason);
			// didFail is set before reject so that code running on rejection sees the failed
			// state. Teardown comes last, once the request is settled.
			mFlexAd.didFail = true;
			mFlexAd.reject(message);
			endOfLine();
		}

		@Override
		public void onAdDisplayed() {
			// No teardown here: the SDK object must stay alive while the ad is on screen, until
			// onAdClosed.
			Log.i(TAG, "Interstitial Ad shown: " + mFlexAd.getToken());
			safedk_AdEmitter_fireEvent_696acfc7278c8b266d8eaea7e28976b0(getEmitter(), "onAdPresent");
			mFlexAd.wasPresented = true;
		}

		@Override
		public void onAdClosed() {
			Log.i(TAG, "Interstitial Ad dismissed: " + mFlexAd.getToken());
			// The dismiss event and wasDismissed are recorded before teardown releases the SDK
			// object.
			safedk_AdEmitter_fireEvent_696acfc7278c8b266d8eaea7e28976b0(getEmitter(), "onAdDismiss");
			mFlexAd.wasDismissed = true;
			endOfLine();
		}
	}

	/**
	 * These private methods let the static wrappers reach the base-class implementations. Calling
	 * the public overrides instead would send each call back into its wrapper in an endless loop.
	 */
	private void super$fetch(ReadableMap options, Callback onResolve, Callback onReject) {
		super.fetch(options, onResolve, onReject);
	}

	private void super$hasAdReady(String placement, Callback callback) {
		super.hasAdReady(placement, callback);
	}

	private void super$prepare(ReadableMap options, Callback callback) {
		super.prepare(options, callback);
	}

	private void super$setTargeting(ReadableMap options) {
		super.setTargeting(options);
	}

	private void super$show(ReadableMap options, Callback callback) {
		super.show(options, callback);
	}
}
