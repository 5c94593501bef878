/*
 * Bridges a React Native rewarded-ad module to the HyprMX SDK. The React methods delegate to the
 * AdModule base, while the overridden hooks create, show and tear down each ad instance. Creating
 * an instance requests a HyprMX placement on the UI thread and attaches a listener. The listener's
 * callbacks set the instance's state flags, settle its pending load through resolve or reject, and
 * fire events to JavaScript. Clearing the placement when loading fails or the ad closes tears the
 * instance down, and any later show attempt then returns false.
 */
package com.solravel.hyprmx;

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
import com.facebook.react.bridge.WritableNativeMap;
import com.hyprmx.android.sdk.core.HyprMX;
import com.hyprmx.android.sdk.core.HyprMXErrors;
import com.hyprmx.android.sdk.placement.Placement;
import com.hyprmx.android.sdk.placement.RewardedPlacementListener;

import javax.annotation.Nullable;

public class HMRewardedManager extends AdModule {
  private static final String REACT_CLASS = "HMRewardedManagerAndroid";
  private static final String TEST_INTERSTITIAL_ADID = "rewarded_test";

  private static final String TAG = "HyprMXRewarded";

  // Overriding methods

  public HMRewardedManager(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @ReactMethod
  public void prepare(ReadableMap options, @Nullable Callback callback) {
    super.prepare(options, callback);
  }

  @Override
  @ReactMethod
  public void fetch(ReadableMap options, Callback onSuccess, Callback onFailure) {
    super.fetch(options, onSuccess, onFailure);
  }

  @Override
  @ReactMethod
  public void show(ReadableMap options, @Nullable Callback callback) {
    super.show(options, callback);
  }

  @Override
  @ReactMethod
  public void hasAdReady(String adId, Callback callback) {
    super.hasAdReady(adId, callback);
  }

  @ReactMethod
  public void clear(String adId) {
    clearQueue(adId);
  }

  // Abstract method overrides

  @Override
  public Boolean givesRewards() {
    return true;
  }

  @Override
  public Boolean allowsPreloading() {
    return true;
  }

  @Override
  protected AdInstance __createInterstitial(String adId, AdOptions options) {
    // Without an initialized SDK no placement is requested and null is returned instead of an
    // instance.
    if (!didInitialize()) {
      return null;
    }

    final ReactApplicationContext ctx = getReactApplicationContext();
    final FlexInterstitialAd flexAd = new FlexInterstitialAd(ctx);

    // The placement lookup, listener and load run later on the UI thread, so flexAd.ad can still
    // be null when the instance is returned; a show in that gap fails the null check in
    // __showInterstitial.
    UiThreadUtil.runOnUiThread(new Runnable() {
        @Override
        public void run() {
            flexAd.ad = HyprMX.INSTANCE.getPlacement(adId);

            flexAd.ad.setPlacementListener(new HyprMXRewardedListener(flexAd));
            flexAd.ad.loadAd();
        }
    });

    // These fields are set on the calling thread right after the UI work is posted, and
    // placementKey is read from the caller's options.
    flexAd.placement = adId;
    
    flexAd.placementKey = options.getString("placementKey");

    return flexAd;
  }

  /**
   * Loading already starts in __createInterstitial, so this hook has nothing to do.
   */
  @Override
  protected void __loadInterstitial(AdInstance instance) {

  }

  @Override
  protected boolean __showInterstitial(AdInstance instance) {
    final FlexInterstitialAd flexAd = (FlexInterstitialAd)instance;

    // if the SDK is not initialized or the placement was
    // torn down, then we have to give up

    if (!didInitialize() || flexAd.ad == null) {
      return false;
    }

    // True is returned as soon as the show is posted; availability is checked only later on the UI
    // thread, and showAd is skipped when no ad is available.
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

  @Override
  protected void __tearDownInterstitial(AdInstance instance) {
    FlexInterstitialAd ad = (FlexInterstitialAd)instance;
    // A null placement marks the instance as torn down, and __showInterstitial then returns false
    // for it.
    ad.ad = null;
  }

  /**
   * Each listener is bound to one instance, so every callback updates that instance and fires
   * through its emitter.
   */
  class HyprMXRewardedListener implements RewardedPlacementListener {

    private FlexInterstitialAd mFlexAd;

    public HyprMXRewardedListener(FlexInterstitialAd ad) {
        mFlexAd = ad;
    }

    // Overrides

    @Override
    public void onAdAvailable(Placement placement) {
      Log.w(TAG, "onLoadSuccess: " + placement);

      Log.i(TAG, "Rewarded Video Ad loaded: " + mFlexAd.getToken());
      getEmitter().fireEvent("onAdLoaded");
      // isLoaded is set before resolve so that code reacting to the resolution sees the instance
      // as loaded.
      mFlexAd.isLoaded = true;
      mFlexAd.resolve();
    }

    @Override
    public void onAdNotAvailable(Placement placement) {
      Log.e(TAG, "Failed loading ad unit: " + placement);

      Log.i(TAG, "Rewarded Video Ad not available: " + mFlexAd.getToken());
      // A failed load fires onAdDismiss rather than a load event, marks didFail, rejects the
      // pending load with "failed", and then tears the instance down.
      getEmitter().fireEvent("onAdDismiss");
      mFlexAd.didFail = true;
      mFlexAd.reject("failed");

      endOfLine();
    }

    /**
     * This method will be called if the ad has started.
     */
    @Override
    public void onAdStarted(Placement placement) {
        Log.w(TAG, "onAdStarted: " + placement);

        Log.i(TAG, "Rewarded Video Ad shown: " + mFlexAd.getToken());
        getEmitter().fireEvent("onAdPresent");
        mFlexAd.wasPresented = true;
    }

    @Override
    public void onAdClosed(Placement placement, boolean finished) {
        Log.w(TAG, "onAdEnded: " + placement);

        Log.i(TAG, "Rewarded Video Ad dismissed: " + mFlexAd.getToken());
        // onAdDismiss fires whether or not the finished flag is set, and the instance is torn down
        // afterwards.
        getEmitter().fireEvent("onAdDismiss");
        mFlexAd.wasDismissed = true;

        endOfLine();
    }

    @Override
    public void onAdDisplayError(Placement placement, HyprMXErrors error) {
        Log.e(TAG, "Failed showing ad unit: " + placement + ", " + error);

        // The error event always carries code 0 and the error's text. The placement is not cleared
        // here, so the instance is not torn down.
        getEmitter().fireErrorEvent("onAdFailedShow", 0, error.toString());
        mFlexAd.didFailShow = true;
    }

    @Override
    public void onAdRewarded(Placement placement, String id, int count) {
        Log.w(TAG, "onRewarded: " + placement);

        // The reward count is sent as a double, so a count of 5 reaches JavaScript as amount 5.0,
        // with the id as currencyId.
        WritableNativeMap params = new WritableNativeMap();
        params.putDouble("amount", count);
        params.putString("currencyId", id);
    
        getEmitter().fireEvent("onAdRewarded", params);
        mFlexAd.wasRewarded = true;
    }

    private AdOptions getAdOptions() {
        return getOptions(mFlexAd.placement);
    }

    private AdEmitter getEmitter() {
        return mFlexAd.getEmitter();
    }

    private void endOfLine() {
      HMRewardedManager.this.__tearDownInterstitial(mFlexAd);
    }
  }

  class FlexInterstitialAd extends AdInstance {
    public Placement ad;

    public FlexInterstitialAd(ReactApplicationContext context) {
      // The base instance is tagged with this module's ad type "rewarded" and product name
      // "hyprmx".
      super(context, getAdType(), getProductShortName());
    }
  }

  // Constants

  @Override
  public String getAdType() {
    return "rewarded";
  }

  @Override
  public String getMediatorShortName() {
    return "engage";
  }

  @Override
  public String getProductShortName() {
    return "hyprmx";
  }

  @Override
  public String getName() {
    return REACT_CLASS;
  }

  @Override
  public String getTestPlacement() {
    return TEST_INTERSTITIAL_ADID;
  }

  @ReactMethod
  public void setup(ReadableMap options) {
  }
}
