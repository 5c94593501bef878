/*
 * Wraps a Facebook native ad in a React Native ad view. Each getNext destroys the previous
 * NativeAd, lets the base class advance, then creates a fresh ad for the resolved placement and
 * starts loading it. An inner listener turns the SDK callbacks into direct events for JavaScript.
 * When an ad loads, this view is registered as its interaction container. A static field tracks
 * the most recently created ad across all instances.
 */
package com.solravel.facebookads;

import android.util.Log;

import com.solravel.ads.AdView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class FBNativeAdView extends AdView {

    private static final String TAG = "FBNativeAdView";

    /**
     * Shared by all instances; every __createNativeAd call overwrites it, and nothing here resets
     * it on teardown.
     */
    public static NativeAd sLatestNativeAd;

    private static final String TEST_NATIVE_ADID = "YOUR_FB_APP_ID_YOUR_PLACEMENT_ID";

    private NativeAd mNativeAd;
    private AdChoicesView mAdChoices;

    public FBNativeAdView(ThemedReactContext context, FBNativeAdViewManager manager) {
        super(context, manager);
    }

    @Override
    public void fireDefaultAction() {
        // Goes through the view's own click handling rather than calling the ad directly.
        this.performClick();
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
    public void getNext() {
        // Null on the first call is ignored by __tearDownNativeAd, so the old ad is destroyed only
        // when one exists.
        __tearDownNativeAd(mNativeAd);
        super.getNext();
        mNativeAd = __createNativeAd(resolvePlacement());
        __loadNativeAd(mNativeAd);
    }

    @Override
    public void tearDown() {
        super.tearDown();
        __tearDownNativeAd(mNativeAd);
    }

    @Override
    public String getAdType() {
        return "native";
    }

    @Override
    public String getProductShortName() { return "facebookads"; }

    @Override
    public String getMediatorShortName() { return "engage"; }

    @Override
    public String getTestPlacement() {
        return TEST_NATIVE_ADID;
    }

    protected NativeAd __createNativeAd(String placementId) {
        NativeAd ad = new NativeAd(getContext(), placementId);
        // The listener is attached before loadAd is called, so the load result reaches it.
        ad.setAdListener(new FacebookNativeAdListener());
        FBNativeAdView.sLatestNativeAd = ad;
        return ad;
    }

    protected void __tearDownNativeAd(NativeAd ad) {
        if (ad != null) {
            ad.destroy();
        }
    }

    protected void __loadNativeAd(NativeAd ad) {
        ad.loadAd();
    }

    private void reportNativeAdLoadEvent(Ad ad) {
        // Identity check: a callback from an ad already replaced by getNext is dropped, so
        // onAdLoaded fires only for the current mNativeAd.
        if (ad == null || ad != this.mNativeAd) { return; }

        // The payload is null when the helper below finds the React SDK disabled.
        fireDirectEvent("onAdLoaded", safedk_WritableNativeMap_init_bb4942bc1dad8b2b85f73248c5317bfa());
    }

    private void registerContainer(Ad ad) {
        if (ad == null) { return; }
        NativeAd nativeAd = this.mNativeAd;
        // Uses the current mNativeAd rather than the callback argument, making this view the ad's
        // clickable container.
        nativeAd.registerViewForInteraction(this);
    }

    // Creates the event map through SafeDK; returns null when the React SDK is disabled.
    public static WritableNativeMap safedk_WritableNativeMap_init_bb4942bc1dad8b2b85f73248c5317bfa() {
        Logger.d("ReactNative|SafeDK: Call> Lcom/facebook/react/bridge/WritableNativeMap;-><init>()V");
        if (!DexBridge.isSDKEnabled("com.facebook.react")) {
            return null;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        // Only the map construction is timed; the early return skips measurement entirely.
        stats.startMeasure("com.facebook.react", "Lcom/facebook/react/bridge/WritableNativeMap;-><init>()V");
        WritableNativeMap map = new WritableNativeMap();
        stats.stopMeasure("Lcom/facebook/react/bridge/WritableNativeMap;-><init>()V");
        return map;
    }

    class FacebookNativeAdListener implements NativeAdListener {
        @Override
        public void onAdLoaded(Ad ad) {
            Log.i(TAG, "Native Ad loaded.");
            registerContainer(ad);
            FBNativeAdView.this.reportNativeAdLoadEvent(ad);
        }

        @Override
        public void onMediaDownloaded(Ad ad) {
            Log.i(TAG, "Native Ad media downloaded.");
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            Log.i(TAG, "Native Ad load failed: " + adError.getErrorMessage());
            // The error code and message travel as separate fields of the onAdFailed event.
            fireDirectErrorEvent("onAdFailed", adError.getErrorCode(), adError.getErrorMessage());
        }

        @Override
        public void onAdClicked(Ad ad) {
            Log.i(TAG, "Native Ad clicked.");
            // Each click emits two events in fixed order: onAdClick, then onAdLeaveApp.
            fireDirectEvent("onAdClick");
            fireDirectEvent("onAdLeaveApp");
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            Log.i(TAG, "Native Ad impression logged.");
            // Each logged impression emits onAdImpression followed by onAdPresent.
            fireDirectEvent("onAdImpression");
            fireDirectEvent("onAdPresent");
        }
    }
}
