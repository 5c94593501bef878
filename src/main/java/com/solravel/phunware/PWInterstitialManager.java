/*
 * Bridges Phunware interstitial ads to React Native JavaScript, with each public React method
 * handing off to the inherited AdModule logic, which in turn calls the __create, __load, __show
 * and __tearDown hooks here. Creating an ad builds a FlexInterstitialAd wrapper and a listener
 * bound to it, then loads the SDK ad on the UI thread. Listener callbacks fire emitter events, set
 * state flags on the wrapper, and resolve or reject it. A failure or a close drops the wrapper's
 * SDK ad reference through __tearDownInterstitial.
 */
package com.solravel.phunware;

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
import com.phunware.advertising.PwInterstitialAd;

import javax.annotation.Nullable;

public class PWInterstitialManager extends AdModule {
    private static final String REACT_CLASS = "PWInterstitialManagerAndroid";

    private static final String TAG = "PhunwareInterstitialManager";
    /**
     * Placement returned by getTestPlacement.
     */
    private static final String TEST_INTERSTITIAL_ADID = "00000";


    public PWInterstitialManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }
    @Override
    @ReactMethod
    public void setTargeting(ReadableMap targeting) {
        super.setTargeting(targeting);
    }
    @Override
    @ReactMethod
    public void fetch(ReadableMap config, Callback successCallback, Callback failureCallback) {
        super.fetch(config, successCallback, failureCallback);
    }
    @Override
    @ReactMethod
    public void prepare(ReadableMap config, @Nullable Callback callback) {
        super.prepare(config, callback);
    }
    @Override
    @ReactMethod
    public void show(ReadableMap config, @Nullable Callback callback) {
        super.show(config, callback);
    }
    @Override
    @ReactMethod
    public void hasAdReady(String adId, Callback successCallback) {
        super.hasAdReady(adId, successCallback);
    }
    /**
     * Empties the inherited queue for the given ad id.
     */
    @ReactMethod
    public void clear(String adId) {
        clearQueue(adId);
    }

    @Override
    public Boolean allowsPreloading() {
        return true;
    }

    @Override
    public Boolean givesRewards() {
        return false;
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
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    public String getProductShortName() {
        return "phunware";
    }

    @Override
    public String getTestPlacement() {
        return TEST_INTERSTITIAL_ADID;
    }

    /**
     * The wrapper is returned at once, while its SDK ad is assigned later on the UI thread, so
     * wrapper.ad stays null until that Runnable runs.
     */
    @Override
    protected AdInstance __createInterstitial(final String adId, AdOptions options) {
        final ReactApplicationContext context = getReactApplicationContext();
        final FlexInterstitialAd wrapper = new FlexInterstitialAd(context);
        final PWInterstitialListener listener = new PWInterstitialListener(wrapper);
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                wrapper.ad = PwInterstitialAd.getInstance(getActivity(), adId);
                // Test mode is switched off for every placement, including the test placement.
                wrapper.ad.setTestMode(false);
                wrapper.ad.setListener(listener);
                wrapper.ad.load();
            }
        });
        // Set on the calling thread; the listener looks up options by this placement.
        wrapper.placement = adId;
        wrapper.placementKey = options.getString("placementKey");
        return wrapper;
    }

    /**
     * Nothing to do, since loading already starts in __createInterstitial.
     */
    @Override
    protected void __loadInterstitial(AdInstance instance) {
    }

    /**
     * Returns false if the SDK ad has not loaded. True only means the show was queued on the UI
     * thread, not that it succeeded.
     */
    @Override
    protected boolean __showInterstitial(AdInstance instance) {
        final FlexInterstitialAd wrapper = (FlexInterstitialAd) instance;
        if (!wrapper.ad.isLoaded()) {
            return false;
        }else {
            // The catch covers scheduling the Runnable only; exceptions thrown inside run()
            // surface on the UI thread instead.
            try {
                UiThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        wrapper.ad.show();
                        // The listener is read back from the SDK ad so that onAdPresent fires
                        // right after show(), on the UI thread.
                        PWInterstitialListener listener = (PWInterstitialListener) wrapper.ad.getListener();
                        listener.interstitialDidShow(wrapper.ad);
                    }
                });
                return true;
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
                return false;
            }
        }
    }

    /**
     * Only the SDK ad reference is released; the wrapper's flags and placement are kept.
     */
    @Override
    protected void __tearDownInterstitial(AdInstance instance) {
        FlexInterstitialAd wrapper = (FlexInterstitialAd) instance;
        wrapper.ad = null;
    }

    /**
     * Pairs an SDK ad with the AdInstance state the base module tracks, tagged with this module's
     * ad type and product name.
     */
    class FlexInterstitialAd extends AdInstance {
        public PwInterstitialAd ad;

        public FlexInterstitialAd(ReactApplicationContext context) {
            super(context, getAdType(), getProductShortName());
        }
    }

    /**
     * Turns SDK callbacks into emitter events and wrapper state for one wrapper.
     */
    class PWInterstitialListener implements PwInterstitialAd.PwInterstitialAdListener {
        private static final String LOGTAG = "PWInterstitialListener";
        private FlexInterstitialAd mFlexAd;

        public PWInterstitialListener(FlexInterstitialAd ad) {
            mFlexAd = ad;
        }

        private AdOptions getAdOptions() {
            return getOptions(mFlexAd.placement);
        }

        private AdEmitter getEmitter() {
            return mFlexAd.getEmitter();
        }

        /**
         * Shared final step of the failure and close paths.
         */
        private void endOfLine() {
            __tearDownInterstitial(mFlexAd);
        }

        @Override
        public void interstitialDidLoad(PwInterstitialAd adView) {
            Log.d(LOGTAG, "Interstitial Did Load: " + mFlexAd.getToken());
            getEmitter().fireEvent("onAdLoaded");
            // The flag is set after onAdLoaded fires, so event handlers that run synchronously
            // still see it as false.
            mFlexAd.isLoaded = true;
            mFlexAd.resolve();
        }

        @Override
        public void interstitialDidFail(PwInterstitialAd adView, String error) {
            Log.d(LOGTAG, "Interstitial Did Fail: " + mFlexAd.getToken() + ", " + error);
            getEmitter().fireErrorEvent("onAdFailed", error);
            mFlexAd.didFail = true;
            // The wrapper is rejected before teardown clears its SDK ad.
            mFlexAd.reject("failed");
            endOfLine();
        }

        public void interstitialDidShow(PwInterstitialAd adView) {
            Log.d(LOGTAG, "Interstitial Did Show: " + mFlexAd.getToken());
            getEmitter().fireEvent("onAdPresent");
            mFlexAd.wasPresented = true;
        }

        @Override
        public void interstitialDidClose(PwInterstitialAd adView) {
            Log.d(LOGTAG, "Interstitial Did Close: " + mFlexAd.getToken());
            getEmitter().fireEvent("onAdDismiss");
            // Closing ends this ad's life, so the SDK ad is released just as it is on failure.
            mFlexAd.wasDismissed = true;
            endOfLine();
        }

        @Override
        public void interstitialActionWillLeaveApplication(PwInterstitialAd adView) {
            Log.d(LOGTAG, "Interstitial Will Leave App: " + mFlexAd.getToken());
            getEmitter().fireEvent("onAdLeaveApp");
            // Only records the event; the ad is not torn down here.
            mFlexAd.didLeaveApp = true;
        }
    }
}
