/*
 * React Native module that exposes YouAPPi interstitial video ads to JavaScript through the shared
 * AdModule base class. JavaScript calls setup to initialize the SDK with an app token. It then
 * calls fetch, prepare, show and hasAdReady, which pass straight to the base class, and the base
 * class drives the __create, __load, __show and __tearDown hooks below. Each instance wraps one
 * SDK ad object and its own listener. The listener turns SDK callbacks into emitter events and
 * flags on that instance, and resolves or rejects its pending load.
 */
package com.solravel.youappi;

import android.util.Log;

import com.solravel.ads.AdEmitter;
import com.solravel.ads.AdInstance;
import com.solravel.ads.AdModule;
import com.solravel.ads.AdOptions;
import com.solravel.util.Utils;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.youappi.sdk.YAErrorCode;
import com.youappi.sdk.YouAPPi;
import com.youappi.sdk.ads.YAAdRequest;
import com.youappi.sdk.ads.YAInterstitialVideoAd;

import javax.annotation.Nullable;

public class YAInterstitialManager extends AdModule
{

  // Interstitial Ad
  private static final String REACT_CLASS = "YAInterstitialManagerAndroid";
  private static final String TEST_INTERSTITIAL_ADID = "interstitial_test";

  private static final String TAG = "YouAppiInterstitials";

  public YAInterstitialManager(ReactApplicationContext reactContext)
  {
    super(reactContext);
  }

  @Override
  public String getName()
  {
    return REACT_CLASS;
  }

  @Override
  public String getProductShortName()
  {
    return "youappi";
  }

  @Override
  public String getMediatorShortName()
  {
    return "engage";
  }

  @Override
  public String getAdType()
  {
    return "interstitial";
  }

  @Override
  public String getTestPlacement()
  {
    return TEST_INTERSTITIAL_ADID;
  }

  @ReactMethod
  public void setup(ReadableMap config)
  {
    String appToken = config.getString("appToken");
    // The two boolean flags given to the SDK are fixed here; config only supplies the token.
    YouAPPi.init(getApplicationContext(), appToken, true, false);
  }

  @Override
  @ReactMethod
    public void setTargeting(ReadableMap config)
    {
      super.setTargeting(config);
      // The base targeting is applied first, then the age-restricted flag is forced to false, so
      // targeting config cannot switch it on through this module.
      YouAPPi.getInstance().setAgeRestrictedUser(false);
    }

    @Override
    @ReactMethod
    public void fetch(ReadableMap options, Callback onComplete, Callback onError)
    {
        super.fetch(options, onComplete, onError);
    }

  @Override
  @ReactMethod
  public void prepare(ReadableMap options, @Nullable final Callback onPrepared)
  {
    super.prepare(options, onPrepared);
  }

  @Override
  @ReactMethod
  public void show(ReadableMap options, @Nullable final Callback onShown)
  {
    super.show(options, onShown);
  }

  @Override
  @ReactMethod
  public void hasAdReady(String placement, final Callback callback) {
    super.hasAdReady(placement, callback);
  }

  @ReactMethod
  public void clear(String placement) {
    // Delegates to the base class queue for that placement; the ads are not touched directly here.
    clearQueue(placement);
  }

  @Override
  public Boolean allowsPreloading() {
    // Reports that instances may be loaded ahead of a show call; givesRewards below marks them as
    // non-rewarded.
    return true;
  }

  @Override
  public Boolean givesRewards() {
    return false;
  }

  @Override
  protected AdInstance __createInterstitial(String placement, AdOptions options)
  {
    ReactApplicationContext reactContext = getReactApplicationContext();
    // One SDK ad and one listener are made per instance, and the listener is bound to this
    // instance so every callback updates its flags and emitter.
    final FlexInterstitialAd ad = new FlexInterstitialAd(reactContext);
    ad.ad = YouAPPi.getInstance().interstitialVideoAd(placement);
    ad.ad.setInterstitialVideoAdListener(new YouAppiInterstitialListener(ad));
    ad.placement = placement;
    // placementKey comes from the options passed at creation, separate from the SDK placement
    // string.
    ad.placementKey = options.getString("placementKey");
    return ad;
  }

  @Override
  protected void __loadInterstitial(AdInstance instance) {
    FlexInterstitialAd ad = (FlexInterstitialAd)instance;
    // Targeting is read at load time, so a setTargeting call made after creation still affects the
    // next load of this instance.
    YAAdRequest request = YAHelper.buildRequest(getTargetingInfo());
    ad.ad.setAdRequest(request);
    ad.ad.load();
  }

  @Override
  protected boolean __showInterstitial(AdInstance instance) {
    FlexInterstitialAd ad = (FlexInterstitialAd)instance;
    // When the SDK reports nothing available this returns false without firing any event, leaving
    // the caller to handle the missed show.
    if(ad.ad.isAvailable()) {
      ad.ad.show();
      return true;
    }
    return false;
  }

  @Override
  protected void __tearDownInterstitial(AdInstance instance) {
    FlexInterstitialAd ad = (FlexInterstitialAd)instance;
    // After this the instance has no SDK ad, so a later load or show on it would have nothing to
    // call.
    ad.ad = null;
  }

  class FlexInterstitialAd extends AdInstance {

    /**
     * SDK ad for this instance; set in __createInterstitial and nulled by teardown.
     */
    public YAInterstitialVideoAd ad;

    public FlexInterstitialAd(ReactApplicationContext reactContext) {
      super(reactContext, getAdType(), getProductShortName());
    }
  }

  class YouAppiInterstitialListener implements YAInterstitialVideoAd.InterstitialVideoAdListener {

    private FlexInterstitialAd mFlexAd;

    public YouAppiInterstitialListener(FlexInterstitialAd flexAd) {
      mFlexAd = flexAd;
    }

    private AdOptions getAdOptions() {
      // Options are looked up by placement in the module, not stored on the listener.
      return getOptions(mFlexAd.placement);
    }

    private AdEmitter getEmitter() {
      return mFlexAd.getEmitter();
    }

    // Releases the SDK ad once its lifecycle has finished
    private void endOfLine() {
      __tearDownInterstitial(mFlexAd);
    }

    @Override
    public void onLoadSuccess(String adUnit) {
      Log.w(TAG, "onLoadSuccess: " + adUnit);
      Log.i(TAG, "Interstitial Ad loaded: " + mFlexAd.getToken());
      getEmitter().fireEvent("onAdLoaded");
      // The loaded flag is set after the event and before resolve, so code waiting on the resolve
      // sees isLoaded as true.
      mFlexAd.isLoaded = true;
      mFlexAd.resolve();
    }

    @Override
    public void onLoadFailure(String adUnit, YAErrorCode errorCode, Exception e) {
      Log.e(TAG, "Failed loading ad unit: "+adUnit+", "+errorCode, e);
      Log.i(TAG, "Interstitial Ad load failed: " + mFlexAd.getToken());
      if (e == null) e = Utils.customException("No Fill");
      getEmitter().fireErrorEvent("onAdFailed", 0, e.toString());
      mFlexAd.didFail = true;
      mFlexAd.reject("failed");
      // A failed load ends the instance's lifecycle, so its SDK ad is released right away.
      endOfLine();
    }

    @Override
    public void onAdStarted(String adUnit) {
      Log.w(TAG, "onAdStarted: " + adUnit);
      Log.i(TAG, "Interstitial Ad shown: " + mFlexAd.getToken());
      getEmitter().fireEvent("onAdPresent");
      mFlexAd.wasPresented = true;
    }

    @Override
    public void onAdEnded(String adUnit) {
      Log.w(TAG, "onAdEnded: " + adUnit);
      Log.i(TAG, "Interstitial Ad dismissed: " + mFlexAd.getToken());
      getEmitter().fireEvent("onAdDismiss");
      mFlexAd.wasDismissed = true;
      // Dismissal is the normal end of a shown ad, so teardown happens here rather than in
      // onAdStarted.
      endOfLine();
    }

    @Override
    public void onShowFailure(String adUnit, YAErrorCode errorCode, Exception e) {
      Log.e(TAG, "Failed showing ad unit: "+adUnit+", "+errorCode, e);
      // Unlike a load failure, a show failure does not tear the instance down, and the message
      // falls back to the error code text when no exception is given.
      getEmitter().fireErrorEvent("onAdFailedShow", 0, e == null ? String.valueOf(errorCode) : e.toString());
      mFlexAd.didFailShow = true;
    }

    @Override
    public void onVideoStart(String adUnit) {
      // Video and card callbacks are only logged; they fire no events and set no flags.
      Log.w(TAG, "onVideoStart: " + adUnit);
    }

    @Override
    public void onVideoEnd(String adUnit) {
      Log.w(TAG, "onVideoEnd: " + adUnit);
    }

    @Override
    public void onVideoSkipped(String adUnit, int position) {
      Log.w(TAG, "onVideoSkipped: " + adUnit + ", i=" + position);
    }

    @Override
    public void onCardShow(String adUnit) {
      Log.w(TAG, "onCardShow: " + adUnit);
    }

    @Override
    public void onCardClose(String adUnit) {
      Log.w(TAG, "onCardClose: " + adUnit);
    }

    @Override
    public void onAdClick(String adUnit) {
      Log.w(TAG, "onAdClick: " + adUnit);
      Log.i(TAG, "Interstitial Ad clicked: " + mFlexAd.getToken());
      getEmitter().fireEvent("onAdClick");
      // Clicks and leaving the app only record flags and fire events; neither ends the lifecycle.
      mFlexAd.wasClicked = true;
    }

    @Override
    public void onAdLeftApplication(String adUnit) {
      Log.w(TAG, "onAdLeftApplication: " + adUnit);
      Log.i(TAG, "Interstitial Ad did leave app: " + mFlexAd.getToken());
      getEmitter().fireEvent("onAdLeaveApp");
      mFlexAd.didLeaveApp = true;
    }
  }
}
