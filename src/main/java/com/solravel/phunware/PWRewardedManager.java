/*
 * Exposes a rewarded-video ad module to React Native as PWRewardedManagerAndroid, built on
 * ShallowAdModule and the Phunware PwRewardedVideoAd SDK. Each bridge method and each call out to
 * the SDK or the bridge goes through a static wrapper. The wrapper logs the call, asks DexBridge
 * whether SafeDK allows the React SDK, and times the call with the shared StartTimeStats; when not
 * allowed, the call is skipped and a fallback value is returned. Showing starts in
 * __showInterstitial, which loads the ad on the UI thread. The inner listener then presents the ad
 * once it loads and reports presentation, reward, leaving the app, dismissal and failure as
 * emitter events looked up by the ad's zone.
 */
package com.solravel.phunware;

import android.app.Activity;
import android.util.Log;

import com.solravel.ads.AdEmitter;
import com.solravel.ads.AdInstance;
import com.solravel.ads.AdOptions;
import com.solravel.ads.ShallowAdModule;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.phunware.advertising.PwRewardedVideoAd;
import com.phunware.advertising.internal.vast.RVSuccessInfo;
import com.phunware.advertising.internal.vast.TVASTRewardedVideoInfo;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import javax.annotation.Nullable;

public class PWRewardedManager extends ShallowAdModule {

  private static final String TAG = "PhunwareRewardedManager";

  private static final String REACT_CLASS = "PWRewardedManagerAndroid";

  // placement id reported as the test placement
  private static final String TEST_INTERSTITIAL_ADID = "00000";

  // SDK package that SafeDK measures the wrapped calls against
  private static final String SAFEDK_SDK = "com.facebook.react";

  public PWRewardedManager(ReactApplicationContext reactContext) {
    super(reactContext);
    // Marks the module as needing initialization; setTargeting is the only method here that clears
    // this through setDidInitialize.
    setMustInitialize();
  }

  @Override
  @ReactMethod
  public void setTargeting(ReadableMap targeting) {
    // The string is the JVM descriptor of the parent method and serves as the key under which
    // SafeDK logs and times this call; every wrapper below uses the same pattern.
    final String method = "Lcom/solravel/ads/ShallowAdModule;->setTargeting(Lcom/facebook/react/bridge/ReadableMap;)V";
    StartTimeStats stats = startMeasure(method);
    if (stats != null) {
      super.setTargeting(targeting);
      stats.stopMeasure(method);
    }
    // Runs even when the measured call was skipped, so the module counts as initialized after any
    // setTargeting call, whether or not targeting was passed on.
    setDidInitialize();
  }

  @Override
  @ReactMethod
  public void fetch(ReadableMap options, Callback successCb, Callback errorCb) {
    final String method = "Lcom/solravel/ads/ShallowAdModule;->fetch(Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;Lcom/facebook/react/bridge/Callback;)V";
    StartTimeStats stats = startMeasure(method);
    // A null stats object means SafeDK has the React SDK disabled; the parent fetch is then not
    // called from here, so neither callback is invoked by this method.
    if (stats != null) {
      super.fetch(options, successCb, errorCb);
      stats.stopMeasure(method);
    }
  }

  @Override
  @ReactMethod
  public void prepare(ReadableMap options, @Nullable final Callback callback) {
    final String method = "Lcom/solravel/ads/ShallowAdModule;->prepare(Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;)V";
    StartTimeStats stats = startMeasure(method);
    if (stats != null) {
      super.prepare(options, callback);
      stats.stopMeasure(method);
    }
  }

  @Override
  @ReactMethod
  public void show(ReadableMap options, @Nullable final Callback callback) {
    final String method = "Lcom/solravel/ads/ShallowAdModule;->show(Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;)V";
    StartTimeStats stats = startMeasure(method);
    if (stats != null) {
      super.show(options, callback);
      stats.stopMeasure(method);
    }
  }

  @Override
  @ReactMethod
  public void hasAdReady(String placement, Callback callback) {
    final String method = "Lcom/solravel/ads/ShallowAdModule;->hasAdReady(Ljava/lang/String;Lcom/facebook/react/bridge/Callback;)V";
    StartTimeStats stats = startMeasure(method);
    if (stats != null) {
      super.hasAdReady(placement, callback);
      stats.stopMeasure(method);
    }
  }

  @Override
  @ReactMethod
  public void clear(final String placement) {
    final String method = "Lcom/solravel/ads/ShallowAdModule;->clear(Ljava/lang/String;)V";
    StartTimeStats stats = startMeasure(method);
    if (stats != null) {
      super.clear(placement);
      stats.stopMeasure(method);
    }
  }

  @Override
  @ReactMethod
  public void reset() {
    final String method = "Lcom/solravel/ads/ShallowAdModule;->reset()V";
    StartTimeStats stats = startMeasure(method);
    if (stats != null) {
      super.reset();
      stats.stopMeasure(method);
    }
  }

  /**
   * These short names and the ad type describe the module to ShallowAdModule; getName returns the
   * module name React Native registers.
   */
  @Override
  public String getMediatorShortName() {
    return "engage";
  }

  @Override
  public String getProductShortName() {
    return "phunware";
  }

  @Override
  public String getAdType() {
    return "rewarded";
  }

  @Override
  public String getName() {
    return REACT_CLASS;
  }

  @Override
  public String getTestPlacement() {
    return TEST_INTERSTITIAL_ADID;
  }

  @Override
  protected boolean __showInterstitial(final AdInstance interstitial) {
    // Returns true as soon as the load is handed to the UI thread, before the SDK has loaded
    // anything, and the outcome arrives later through PWRewardedVideoListener. Only exceptions
    // thrown while scheduling reach the catch and turn the result into false; if
    // runOnUiThreadTimed is blocked, nothing is scheduled and true is still returned.
    try {
      runOnUiThreadTimed(new Runnable() {
        public void run() {
          final String placement = interstitial.placement;
          // The user id is read from the "userId" key of the module's targeting info and handed to
          // the SDK before load.
          final String userId = getStringTimed(getTargetingInfoTimed(PWRewardedManager.this), "userId");

          // The listener later finds the AdInstance by ad.getZone(), so the zone of this ad has to
          // match the placement passed here for events to reach the right emitter.
          PwRewardedVideoAd rewardedAd = PwRewardedVideoAd.getInstance(getActivityTimed(PWRewardedManager.this), placement);
          // A new listener is attached before load() so that the load result, and every later
          // callback for this ad, reaches this module.
          rewardedAd.setListener(new PWRewardedVideoListener());
          rewardedAd.setUserId(userId);
          rewardedAd.load();
        }
      });
      return true;
    } catch (Exception e) {
      Log.e(TAG, e.getMessage());
      return false;
    }
  }

  /**
   * Turns each SDK callback into an event on the emitter of the AdInstance for the ad's zone and
   * keeps the placement's showing or idle state in step; it holds no state of its own.
   */
  class PWRewardedVideoListener implements PwRewardedVideoAd.PwRewardedVideoAdListener {

    private static final String LOGTAG = "PWRewardedVideoListener";

    @Override
    public void rewardedVideoDidLoad(PwRewardedVideoAd ad, TVASTRewardedVideoInfo tvastRewardedVideoInfo) {
      Log.d(LOGTAG, "rewardedVideoDidLoad (will show)");

      String placement = ad.getZone();
      AdInstance ai = getInstanceForTimed(PWRewardedManager.this, "access$100", placement);

      // show the ad if there is still a pending show that hasn't been cancelled
      if (ai.showDecisionPending()) {
        // The pending show is resolved as succeeded and onAdPresent is sent before ad.show() puts
        // the video on screen, and only then is the placement marked showing. When no show
        // decision is pending, the loaded ad is not shown and no event fires.
        ai.showSucceeded();
        fireEventTimed(ai.getEmitter(), "onAdPresent");
        ad.show();
        setIsShowingTimed(PWRewardedManager.this, "access$200", placement);
      }
    }

    @Override
    public void rewardedVideoDidFail(final PwRewardedVideoAd ad, final String error, TVASTRewardedVideoInfo tvastRewardedVideoInfo) {
      //pwad didn't load
      Log.d(LOGTAG, "rewardedVideoDidFail: " + error);
      String placement = ad.getZone();
      AdInstance ai = getInstanceForTimed(PWRewardedManager.this, "access$300", placement);

      // Set only for SDK error 557, which the code treats as a final decline and logs as no
      // remaining views.
      boolean finallyDecline = false;

      if (tvastRewardedVideoInfo.getError() == 557) {
        Log.w(LOGTAG, "You don't have remaining views");
        ai.showFailed();
        finallyDecline = true;
      }

      // A still-pending show is failed through the AdInstance; only when nothing is pending and
      // the error was 557 does JS get onAdFailedShow and the placement go back to idle. With error
      // 557, showFailed has already run once above, so whether this branch or the error event
      // follows depends on whether showDecisionPending is still true after that.
      if (ai.showDecisionPending()) {
        ai.showFailed();
      } else if (finallyDecline) {
        fireErrorEventTimed(ai.getEmitter(), "onAdFailedShow", error);
        setIsIdleTimed(PWRewardedManager.this, "access$400", placement);
      }
    }

    @Override
    public void rewardedVideoDidEndPlaybackSuccessfully(PwRewardedVideoAd ad, RVSuccessInfo rvSuccessInfo, TVASTRewardedVideoInfo tvastRewardedVideoInfo) {
      // Builds the reward payload of currencyId, amount and remainingViews from the SDK's success
      // info and sends it as onAdRewarded; placement state is left alone here and changes on
      // close.
      WritableNativeMap reward = newWritableNativeMapTimed();
      putStringTimed(reward, "currencyId", rvSuccessInfo.getCurrencyId());
      putIntTimed(reward, "amount", rvSuccessInfo.getAmount());
      putIntTimed(reward, "remainingViews", rvSuccessInfo.getRemainingViews());
      Log.d(LOGTAG, "Reward info: " + reward);
      String placement = ad.getZone();
      fireEventTimed(getInstanceForTimed(PWRewardedManager.this, "access$500", placement).getEmitter(), "onAdRewarded", reward);
    }

    @Override
    public void rewardedVideoActionWillLeaveApplication(PwRewardedVideoAd ad, TVASTRewardedVideoInfo tvastRewardedVideoInfo) {
      Log.d(LOGTAG, "rewardedVideoActionWillLeaveApplication");
      String placement = ad.getZone();
      fireEventTimed(getInstanceForTimed(PWRewardedManager.this, "access$600", placement).getEmitter(), "onAdLeaveApp");
    }

    @Override
    public void rewardedVideoDidClose(PwRewardedVideoAd ad, TVASTRewardedVideoInfo tvastRewardedVideoInfo) {
      Log.d(LOGTAG, "rewardedVideoDidClose");
      String placement = ad.getZone();
      // Closing is where a shown placement goes back to idle; onAdDismiss is sent first, then
      // setIsIdle runs.
      fireEventTimed(getInstanceForTimed(PWRewardedManager.this, "access$700", placement).getEmitter(), "onAdDismiss");
      setIsIdleTimed(PWRewardedManager.this, "access$800", placement);
    }

    @Override
    public void onCacheProgress(PwRewardedVideoAd ad, int progress) {
      // Cache progress and completion are only logged; presentation waits for
      // rewardedVideoDidLoad.
      Log.d(LOGTAG, "onCacheProgress: " + progress);
    }

    @Override
    public void onCacheCompleted(PwRewardedVideoAd ad, TVASTRewardedVideoInfo tvastRewardedVideoInfo) {
      Log.d(LOGTAG, "onCacheCompleted");
    }
  }

  /**
   * Loading, creation and teardown do nothing here, and __createInterstitial returns null; the SDK
   * ad is created and loaded in __showInterstitial instead.
   */
  @Override
  protected void __loadInterstitial(AdInstance interstitial) {
  }
  @Override
  protected AdInstance __createInterstitial(String placement, AdOptions options) {
    return null;
  }

  @Override
  protected void __tearDownInterstitial(AdInstance instance) {
  }

  /**
   * Flags for ShallowAdModule: this module does not preload, and its ads give rewards.
   */
  @Override
  public Boolean allowsPreloading() {
    return false;
  }

  @Override
  public Boolean givesRewards() {
    return true;
  }

  // logs the call and starts timing it; null when SafeDK has the React SDK disabled
  private static StartTimeStats startMeasure(String method) {
    // Every wrapped call is logged first, even when the measurement and the call itself are then
    // skipped.
    Logger.d("ReactNative|SafeDK: Call> " + method);
    if (!DexBridge.isSDKEnabled(SAFEDK_SDK)) {
      return null;
    }
    // StartTimeStats.getInstance is shared by every wrapper; each wrapper ends the measurement
    // with stopMeasure under the same method string once its call returns.
    StartTimeStats stats = StartTimeStats.getInstance();
    stats.startMeasure(SAFEDK_SDK, method);
    return stats;
  }

  /**
   * Only handing the runnable to UiThreadUtil is timed; the work inside the runnable runs on the
   * main thread and is timed by the wrappers it calls.
   */
  public static void runOnUiThreadTimed(Runnable runnable) {
    final String method = "Lcom/facebook/react/bridge/UiThreadUtil;->runOnUiThread(Ljava/lang/Runnable;)V";
    StartTimeStats stats = startMeasure(method);
    if (stats == null) {
      return;
    }
    UiThreadUtil.runOnUiThread(runnable);
    stats.stopMeasure(method);
  }

  public static Activity getActivityTimed(PWRewardedManager manager) {
    // The key names the accessor access$000, so timing is reported under that name. When the call
    // is blocked, the object DexBridge.generateEmptyObject builds for the Activity type is
    // returned in place of the real activity.
    final String method = "Lcom/solravel/phunware/PWRewardedManager;->access$000(Lcom/solravel/phunware/PWRewardedManager;)Landroid/app/Activity;";
    StartTimeStats stats = startMeasure(method);
    if (stats == null) {
      return (Activity) DexBridge.generateEmptyObject("Landroid/app/Activity;");
    }
    Activity activity = manager.getActivity();
    stats.stopMeasure(method);
    return activity;
  }

  public static ReadableMap getTargetingInfoTimed(PWRewardedManager manager) {
    final String method = "Lcom/solravel/phunware/PWRewardedManager;->getTargetingInfo()Lcom/facebook/react/bridge/ReadableMap;";
    StartTimeStats stats = startMeasure(method);
    // Returns null when SafeDK blocks the call.
    if (stats == null) {
      return null;
    }
    ReadableMap targetingInfo = manager.getTargetingInfo();
    stats.stopMeasure(method);
    return targetingInfo;
  }

  public static String getStringTimed(ReadableMap map, String key) {
    final String method = "Lcom/facebook/react/bridge/ReadableMap;->getString(Ljava/lang/String;)Ljava/lang/String;";
    StartTimeStats stats = startMeasure(method);
    if (stats == null) {
      // When blocked, the result comes from DexBridge.generateEmptyObject for String, not from the
      // map.
      return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
    }
    String value = map.getString(key);
    stats.stopMeasure(method);
    return value;
  }

  // accessor is the name of the synthetic accessor SafeDK reports for the call site
  public static AdInstance getInstanceForTimed(PWRewardedManager manager, String accessor, String placement) {
    // The descriptor is built from the accessor name, so each listener call site passes its own
    // name and gets its own timing key. For example, "access$100" gives a key ending
    // "access$100(Lcom/solravel/phunware/PWRewardedManager;Ljava/lang/String;)Lcom/solravel/ads/AdInstance;".
    // A null result means the call was blocked.
    final String method = "Lcom/solravel/phunware/PWRewardedManager;->" + accessor
        + "(Lcom/solravel/phunware/PWRewardedManager;Ljava/lang/String;)Lcom/solravel/ads/AdInstance;";
    StartTimeStats stats = startMeasure(method);
    if (stats == null) {
      return null;
    }
    AdInstance instance = manager.getInstanceFor(placement);
    stats.stopMeasure(method);
    return instance;
  }

  public static void setIsShowingTimed(PWRewardedManager manager, String accessor, String placement) {
    // Keyed by accessor name like getInstanceForTimed, with a void descriptor; when blocked, the
    // placement state is not changed.
    final String method = "Lcom/solravel/phunware/PWRewardedManager;->" + accessor
        + "(Lcom/solravel/phunware/PWRewardedManager;Ljava/lang/String;)V";
    StartTimeStats stats = startMeasure(method);
    if (stats == null) {
      return;
    }
    manager.setIsShowing(placement);
    stats.stopMeasure(method);
  }

  public static void setIsIdleTimed(PWRewardedManager manager, String accessor, String placement) {
    // The listener passes access$400 on the failure path and access$800 on close, so the two idle
    // transitions are timed under separate keys.
    final String method = "Lcom/solravel/phunware/PWRewardedManager;->" + accessor
        + "(Lcom/solravel/phunware/PWRewardedManager;Ljava/lang/String;)V";
    StartTimeStats stats = startMeasure(method);
    if (stats == null) {
      return;
    }
    manager.setIsIdle(placement);
    stats.stopMeasure(method);
  }

  /**
   * The two fireEventTimed overloads use different descriptor keys, so events with and without a
   * data map are timed separately; a blocked event is not fired.
   */
  public static void fireEventTimed(AdEmitter emitter, String event) {
    final String method = "Lcom/solravel/ads/AdEmitter;->fireEvent(Ljava/lang/String;)V";
    StartTimeStats stats = startMeasure(method);
    if (stats == null) {
      return;
    }
    emitter.fireEvent(event);
    stats.stopMeasure(method);
  }

  public static void fireEventTimed(AdEmitter emitter, String event, WritableMap data) {
    final String method = "Lcom/solravel/ads/AdEmitter;->fireEvent(Ljava/lang/String;Lcom/facebook/react/bridge/WritableMap;)V";
    StartTimeStats stats = startMeasure(method);
    if (stats == null) {
      return;
    }
    emitter.fireEvent(event, data);
    stats.stopMeasure(method);
  }

  public static void fireErrorEventTimed(AdEmitter emitter, String event, String error) {
    // The SDK error string is passed on as the error payload of the event.
    final String method = "Lcom/solravel/ads/AdEmitter;->fireErrorEvent(Ljava/lang/String;Ljava/lang/String;)V";
    StartTimeStats stats = startMeasure(method);
    if (stats == null) {
      return;
    }
    emitter.fireErrorEvent(event, error);
    stats.stopMeasure(method);
  }

  public static WritableNativeMap newWritableNativeMapTimed() {
    final String method = "Lcom/facebook/react/bridge/WritableNativeMap;-><init>()V";
    StartTimeStats stats = startMeasure(method);
    if (stats == null) {
      // Returns null instead of a new map when blocked.
      return null;
    }
    WritableNativeMap map = new WritableNativeMap();
    stats.stopMeasure(method);
    return map;
  }

  public static void putIntTimed(WritableNativeMap map, String key, int value) {
    // The putInt and putString wrappers write nothing when blocked, so that key is missing from
    // the reward map.
    final String method = "Lcom/facebook/react/bridge/WritableNativeMap;->putInt(Ljava/lang/String;I)V";
    StartTimeStats stats = startMeasure(method);
    if (stats == null) {
      return;
    }
    map.putInt(key, value);
    stats.stopMeasure(method);
  }

  public static void putStringTimed(WritableNativeMap map, String key, String value) {
    final String method = "Lcom/facebook/react/bridge/WritableNativeMap;->putString(Ljava/lang/String;Ljava/lang/String;)V";
    StartTimeStats stats = startMeasure(method);
    if (stats == null) {
      return;
    }
    map.putString(key, value);
    stats.stopMeasure(method);
  }
}
