/*
 * Bridges the YouAPPi rewarded video SDK into the shared ad module, so React Native code can
 * fetch, preload, show and clear rewarded ads by placement. The inherited AdModule drives the
 * lifecycle through the double-underscore hooks. Create wraps an SDK ad for a placement in a
 * FlexInterstitialAd. Load attaches a request built from the current targeting and starts loading.
 * Show plays the ad only if the SDK reports it available, and tear-down drops the SDK reference.
 * Each wrapper gets its own listener, which turns SDK callbacks into emitter events, sets the
 * wrapper's state flags, resolves or rejects the wrapper on load, and tears it down after a load
 * failure or when the ad ends.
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
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.youappi.sdk.YAErrorCode;
import com.youappi.sdk.YouAPPi;
import com.youappi.sdk.ads.YAAdRequest;
import com.youappi.sdk.ads.YARewardedVideoAd;

import javax.annotation.Nullable;

public class YARewardedManager extends AdModule {
    /**
     * Returned by getName as the module name that React Native exposes to JavaScript.
     */
    private static final String REACT_CLASS = "YARewardedManagerAndroid";
    /**
     * Returned from getTestPlacement.
     */
    private static final String TEST_INTERSTITIAL_ADID = "rewarded_test";
    private static final String TAG = "YouAppiRewarded";

    public YARewardedManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * The product short name and getAdType are passed to every FlexInterstitialAd constructor.
     */
    @Override
    public String getProductShortName() {
        return "youappi";
    }
    @Override
    public String getMediatorShortName() {
        return "engage";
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
    @ReactMethod
    public void setTargeting(ReadableMap targeting) {
        super.setTargeting(targeting);
        // Runs after the base class has handled the map, so every targeting call ends with the
        // YouAPPi singleton set to a non-age-restricted user, whatever the map contains.
        YouAPPi.getInstance().setAgeRestrictedUser(false);
    }

    @Override
    @ReactMethod
    public void fetch(ReadableMap params, Callback onLoadCb, Callback onErrorCb) {
        super.fetch(params, onLoadCb, onErrorCb);
    }

    @Override
    @ReactMethod
    public void prepare(ReadableMap params, @Nullable Callback callback) {
        super.prepare(params, callback);
    }

    @Override
    @ReactMethod
    public void show(ReadableMap options, @Nullable Callback callback) {
        super.show(options, callback);
    }

    @Override
    @ReactMethod
    public void hasAdReady(String placement, Callback cb) {
        super.hasAdReady(placement, cb);
    }

    @ReactMethod
    public void clear(String placement) {
        // Delegates to the inherited clearQueue for that placement.
        clearQueue(placement);
    }

    @ReactMethod
    public void setup(ReadableMap options) {
    }

    /**
     * Both flags are fixed to true for this ad type.
     */
    @Override
    public Boolean allowsPreloading() {
        return true;
    }

    @Override
    public Boolean givesRewards() {
        return true;
    }

    @Override
    protected AdInstance __createInterstitial(String placement, AdOptions options) {
        ReactApplicationContext context = getReactApplicationContext();
        FlexInterstitialAd flexAd = new FlexInterstitialAd(context);
        // The SDK ad is keyed by the placement string, and the listener holds this same wrapper,
        // so each callback for this ad updates this wrapper.
        flexAd.ad = YouAPPi.getInstance().rewardedVideoAd(placement);
        flexAd.ad.setRewardedVideoAdListener(new YouAppiRewardedListener(flexAd));
        flexAd.placement = placement;
        // placementKey comes from the options passed in, not from the placement argument.
        flexAd.placementKey = options.getString("placementKey");
        return flexAd;
    }

    @Override
    protected void __loadInterstitial(AdInstance flex) {
        FlexInterstitialAd flexAd = (FlexInterstitialAd) flex;
        // The request is rebuilt on each load from the current targeting, so targeting set after
        // creation still applies to the next load.
        YAAdRequest request = YAHelper.buildRequest(getTargetingInfo());
        flexAd.ad.setAdRequest(request);
        flexAd.ad.load();
    }

    @Override
    protected boolean __showInterstitial(AdInstance flex) {
        FlexInterstitialAd flexAd = (FlexInterstitialAd) flex;
        // Returns false without calling the SDK when no ad is available; the outcome of a real
        // show arrives later through onAdStarted or onShowFailure.
        if (flexAd.ad.isAvailable()) {
            flexAd.ad.show();
            return true;
        }
        return false;
    }

    @Override
    protected void __tearDownInterstitial(AdInstance flex) {
        FlexInterstitialAd flexAd = (FlexInterstitialAd) flex;
        // Only the SDK reference is cleared; the wrapper object and its flags stay as they were.
        flexAd.ad = null;
    }

    /**
     * AdInstance wrapper that adds the SDK ad object.
     */
    class FlexInterstitialAd extends AdInstance {
        public YARewardedVideoAd ad;

        public FlexInterstitialAd(ReactApplicationContext context) {
            super(context, getAdType(), getProductShortName());
        }
    }

    class YouAppiRewardedListener implements YARewardedVideoAd.RewardedVideoAdListener {
        private FlexInterstitialAd mFlexAd;


        public YouAppiRewardedListener(FlexInterstitialAd flexAd) {
            this.mFlexAd = flexAd;
        }

        /**
         * Options are looked up through the outer module by this wrapper's placement.
         */
        private AdOptions getAdOptions() {
            return YARewardedManager.this.getOptions(mFlexAd.placement);
        }

        private AdEmitter getEmitter() {
            return mFlexAd.getEmitter();
        }

        /**
         * Routes tear-down through the outer module so both load failure and ad end release the
         * SDK ad the same way.
         */
        private void endOfLine() {
            YARewardedManager.this.__tearDownInterstitial(mFlexAd);
        }

        @Override
        public void onLoadSuccess(String adUnitId) {
            Log.w(TAG, "onLoadSuccess: " + adUnitId);
            Log.i(TAG, "Rewarded Video Ad loaded: " + mFlexAd.getToken());
            // The loaded event fires before isLoaded is set and the wrapper is resolved.
            getEmitter().fireEvent("onAdLoaded");
            mFlexAd.isLoaded = true;
            mFlexAd.resolve();
        }

        @Override
        public void onLoadFailure(String adUnitId, YAErrorCode errorCode, Exception adException) {
            Log.e(TAG, "Failed loading ad unit: " + adUnitId + ", " + errorCode, adException);
            Log.i(TAG, "Rewarded Video Ad load failed: " + mFlexAd.getToken());
            Exception ex = adException;
            // The SDK may pass no exception, for example on an empty fill, so a "No Fill"
            // exception is put in its place and ex.toString() has text to send.
            if (ex == null) {
                ex = Utils.customException("No Fill");
            }
            // The numeric code sent is always 0; the SDK errorCode appears only in the log.
            getEmitter().fireErrorEvent("onAdFailed", 0, ex.toString());
            mFlexAd.didFail = true;
            mFlexAd.reject("failed");
            // Tear-down follows reject, so the wrapper's state is settled before its ad reference
            // is cleared.
            endOfLine();
        }

        @Override
        public void onAdStarted(String adUnitId) {
            Log.w(TAG, "onAdStarted: " + adUnitId);
            Log.i(TAG, "Rewarded Video Ad shown: " + mFlexAd.getToken());
            getEmitter().fireEvent("onAdPresent");
            mFlexAd.wasPresented = true;
        }

        @Override
        public void onAdEnded(String adUnitId) {
            Log.w(TAG, "onAdEnded: " + adUnitId);
            Log.i(TAG, "Rewarded Video Ad dismissed: " + mFlexAd.getToken());
            getEmitter().fireEvent("onAdDismiss");
            mFlexAd.wasDismissed = true;
            // Ending the ad is the normal point where the SDK ad is released after a show.
            endOfLine();
        }

        @Override
        public void onShowFailure(String adUnitId, YAErrorCode errorCode, Exception adException) {
            Log.e(TAG, "Failed showing ad unit: " + adUnitId + ", " + errorCode, adException);
            // String.valueOf tolerates a null exception and sends "null"; unlike a load failure,
            // no tear-down follows here.
            getEmitter().fireErrorEvent("onAdFailedShow", 0, String.valueOf(adException));
            mFlexAd.didFailShow = true;
        }

        @Override
        public void onVideoStart(String adUnitId) {
            // The video and card callbacks only log; they emit no events and set no flags.
            Log.w(TAG, "onVideoStart: " + adUnitId);

        }

        @Override
        public void onVideoEnd(String adUnitId) {
            Log.w(TAG, "onVideoEnd: " + adUnitId);
        }

        @Override
        public void onVideoSkipped(String adUnitId, int position) {
            Log.w(TAG, "onVideoSkipped: " + adUnitId + ", i=" + position);
        }

        @Override
        public void onCardShow(String adUnitId) {
            Log.w(TAG, "onCardShow: " + adUnitId);
        }

        @Override
        public void onCardClose(String adUnitId) {
            Log.w(TAG, "onCardClose: " + adUnitId);
        }

        @Override
        public void onAdClick(String adUnitId) {
            Log.w(TAG, "onAdClick: " + adUnitId);
            Log.i(TAG, "Rewarded Video Ad clicked: " + mFlexAd.getToken());
            getEmitter().fireEvent("onAdClick");
            mFlexAd.wasClicked = true;
        }

        @Override
        public void onRewarded(String adUnitId) {
            Log.w(TAG, "onRewarded: " + adUnitId);
            // The reward payload carries only a fixed currencyId of "points", with no amount.
            WritableMap reward = new WritableNativeMap();
            reward.putString("currencyId", "points");
            getEmitter().fireEvent("onAdRewarded", reward);
            mFlexAd.wasRewarded = true;
        }

        @Override
        public void onAdLeftApplication(String adUnitId) {
            Log.w(TAG, "onAdLeftApplication: " + adUnitId);
            Log.i(TAG, "Rewarded Video Ad did leave app: " + mFlexAd.getToken());
            getEmitter().fireEvent("onAdLeaveApp");
            // Recorded after the event fires, in the same order as the other state callbacks.
            mFlexAd.didLeaveApp = true;
        }
    }
}
