/*
 * Connects the MediaBrix SDK to a shared React Native ad module as an interstitial provider,
 * handing the common fetch, prepare and show flow to ShallowAdModule. The constructor initializes
 * the SDK once with a single inner listener. The double-underscore hooks load and show ads by
 * placement. The listener turns each SDK callback into an emitter event and a state change on that
 * placement's AdInstance: ready becomes loaded, unavailable or closed becomes idle, and shown
 * becomes showing.
 */
package com.solravel.mediabrix;

import android.util.Log;

import com.solravel.ads.AdInstance;
import com.solravel.ads.AdOptions;
import com.solravel.ads.ShallowAdModule;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.mediabrix.android.api.IAdEventsListener;
import com.mediabrix.android.api.IMediabrixAPI;
import com.mediabrix.android.api.MediabrixAPI;

import javax.annotation.Nullable;

public class MBInterstitialManager extends ShallowAdModule {

    private static final String REACT_CLASS = "MBInterstitialManagerAndroid";
    private static final String TAG = "MediaBrixManager";
    /**
     * Placement id handed out by getTestPlacement.
     */
    private static final String TEST_INTERSTITIAL_ADID = "00000";

    @Override
    public Boolean allowsPreloading() {
        return true;
    }

    @Override
    public Boolean givesRewards() {
        return false;
    }

    public MBInterstitialManager (ReactApplicationContext reactContext) {
        super(reactContext);

        // One listener serves every placement, since each callback carries its placement string.
        // The inner class reaches the module's isFetching, getInstanceFor and state setters
        // through its enclosing instance.
        IAdEventsListener listener = new MBInterstitialListener(null);

        // Debug mode is switched off before getInstance and initialize are called.
        MediabrixAPI.setDebug(false);
        IMediabrixAPI mediabrixAPI = MediabrixAPI.getInstance();
        mediabrixAPI.initialize(reactContext, mediaBrixBaseUrl(), "YOUR_MEDIABRIX_APP_ID", listener);
    }

    @Override
    @ReactMethod
    public void fetch(ReadableMap options, Callback resolve, Callback reject) {
        super.fetch(options, resolve, reject);
    }

    @Override
    @ReactMethod
    public void prepare(ReadableMap options, @Nullable Callback resolve) {
        super.prepare(options, resolve);
    }

    @Override
    @ReactMethod
    public void show(ReadableMap options, @Nullable Callback resolve) {
        super.show(options, resolve);
    }

    @Override
    @ReactMethod
    public void hasAdReady (String placementId, Callback callback) {
        super.hasAdReady(placementId, callback);
    }

    @Override
    @ReactMethod
    public void setTargeting(ReadableMap options) {
        super.setTargeting(options);
    }

    @Override
    @ReactMethod
    public void clear(String placement) {
        super.clear(placement);
    }

    @Override
    @ReactMethod
    public void reset() {
        super.reset();
    }

    @Override
    protected void __loadInterstitial (AdInstance instance) {
        IMediabrixAPI mediabrixAPI = MediabrixAPI.getInstance();

        mediabrixAPI.load(this.getActivity(), instance.placement);
    }

    @Override
    protected AdInstance __createInterstitial (String placement, AdOptions options) {
        return null;
    }

    @Override
    protected boolean __showInterstitial(AdInstance instance) {
        try {
            IMediabrixAPI mediabrixAPI = MediabrixAPI.getInstance();
            mediabrixAPI.show(this.getActivity(), instance.placement);
            return true;
        } catch (Exception exc) {
            // String.valueOf keeps a null exception message from being passed to Log.e as null.
            Log.e(TAG, String.valueOf(exc.getMessage()));
            return false;
        }
    }

    @Override
    protected void __tearDownInterstitial(AdInstance instance) {}

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    public String getAdType() {
        return "interstitial";
    }

    @Override
    public String getTestPlacement () {
        return TEST_INTERSTITIAL_ADID;
    }

    @Override
    public String getProductShortName () {
        return "mediabrix";
    }

    @Override
    public String getMediatorShortName () {
        return "engage";
    }

    private String mediaBrixBaseUrl () {
        return "https://mobile.mediabrix.com/v2/manifest/";
    }

    /**
     * The parameter is ignored, so the listener keeps no state of its own and looks up everything
     * by placement.
     */
    class MBInterstitialListener implements IAdEventsListener {

        public MBInterstitialListener (FlexInterstitialAd ad) {

        }

        @Override
        public void onStarted (String placement) {
            Log.i(TAG, "DID INITIALIZE: " + placement);
        }

        @Override
        public void onAdReady (String placement) {
            Log.w(TAG, "onAdReady for zone: " + placement);
            // A ready callback for a placement that is not being fetched is logged and otherwise
            // dropped, so a placement that is not mid-fetch is never resolved or marked loaded.
            if (!isFetching(placement)) return;

            Log.d(TAG, "DID CACHE " + (placement != null ? placement : "null"));
            AdInstance ad = getInstanceFor(placement);

            // The onAdLoaded event is fired and the instance is resolved before the state becomes
            // loaded.
            ad.getEmitter().fireEvent("onAdLoaded");
            ad.resolve();
            setIsLoaded(placement);
        }

        @Override
        public void onAdUnavailable (String placement) {
            Log.w(TAG, "onAdUnavailable for zone: " + placement);
            // The same fetch guard as in onAdReady applies. A failed fetch fires onAdFailed,
            // rejects with "failed" and returns the placement to idle, so it can be fetched again.
            if (!isFetching(placement)) return;

            Log.w(TAG, "DID FAIL TO LOAD " + (placement != null ? placement : "null"));
            AdInstance ad = getInstanceFor(placement);

            ad.getEmitter().fireErrorEvent("onAdFailed", "Ad unavailable");
            ad.reject("failed");
            setIsIdle(placement);
        }

        @Override
        public void onAdShown(String placement) {
            Log.d(TAG, "DID DISPLAY " + (placement != null ? placement : "null"));
            AdInstance ad = getInstanceFor(placement);

            ad.getEmitter().fireEvent("onAdPresent");
            setIsShowing(placement);
        }

        @Override
        public void onAdClicked(String placement) {
            Log.d(TAG, "DID CLICK " + (placement != null ? placement : "null"));
            AdInstance ad = getInstanceFor(placement);

            ad.getEmitter().fireEvent("onAdClick");
        }

        @Override
        public void onAdClosed(String placement) {
            Log.d(TAG, "DID DISMISS " + (placement != null ? placement : "null"));
            AdInstance ad = getInstanceFor(placement);

            ad.getEmitter().fireEvent("onAdDismiss");
            // Closing returns the placement to idle, ending the loaded, showing, idle cycle.
            setIsIdle(placement);
        }

        @Override
        public void onAdRewardConfirmation(String placement) {
            Log.d(TAG, "DID CONFIRM REWARD " + (placement != null ? placement : "null"));
            AdInstance ad = getInstanceFor(placement);

            ad.getEmitter().fireEvent("onAdRewarded");
        }

    }

}
