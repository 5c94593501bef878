/*
 * An abstract React Native ad view that keeps its ad settings in one AdOptions object, filled by
 * the prop setters, and sends ad events to JavaScript under its own view id. After props change,
 * onPropertiesChanged compares the placement with the one held before the last setPlacement call.
 * When they differ it calls getNext, which tears down any running request and gives the view a
 * fresh ten-character token. Visibility, aborting and the default action only log here, so a view
 * that supports them must override them.
 */
package com.solravel.ads;

import android.util.Log;
import android.widget.RelativeLayout;

import com.solravel.util.Utils;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import javax.annotation.Nullable;

public abstract class AdView extends RelativeLayout implements AdProduct {
    private static final String TAG = "AdView";

    private AdViewManager mAdViewManager;
    private AdOptions mAdOptions;

    /**
     * Placement that was in the options just before the latest setPlacement call. On the first
     * call it is whatever the new AdOptions reported, so the first onPropertiesChanged with a
     * placement set normally triggers getNext.
     */
    private String mPreviousPlacement;
    /**
     * Token of the current ad cycle. It is null until the first getNext and again after each
     * tearDown.
     */
    private String mToken;

    public AdView(ThemedReactContext context, AdViewManager adViewManager) {
        super(context);
        mAdViewManager = adViewManager;
        mAdOptions = new AdOptions();
    }

    protected ReactApplicationContext getReactApplicationContext() {
        return mAdViewManager.getReactApplicationContext();
    }

    protected AdViewManager getAdViewManager() {
        return mAdViewManager;
    }

    public void setPlacement(String placement) {
        // Read the old value before overwriting it so a change can be detected. For example,
        // setting "home" twice leaves both values at "home", and no reload follows.
        mPreviousPlacement = getOptions().getPlacement();
        getOptions().putString("placement", placement);
    }

    public void setShowTestAds(Boolean showTestAds) {
        getOptions().putBoolean("showTestAds", showTestAds);
    }

    public void setKeywords(String keywords) {
        getOptions().putString("keywords", keywords);
    }

    public AdOptions getOptions() {
        return mAdOptions;
    }

    public String getToken() {
        return mToken;
    }

    protected String resolvePlacement() {
        // In testing mode the test placement replaces the configured one. A null result is only
        // logged and then flows into event payloads as adPlacement.
        String ret = mAdOptions.getPlacement();
        if (mAdOptions.isTesting()) {
            ret = getTestPlacement();
        }
        if (ret == null) {
            Log.w(TAG, "Resolved placement id was null");
        }
        return ret;
    }

    protected void fireDirectEvent(String event, @Nullable WritableMap data) {
        WritableNativeMap args = new WritableNativeMap();
        args.putString("adNetwork", getProductShortName());
        args.putString("adEvent", event);
        args.putString("adType", getAdType());
        args.putString("adPlacement", resolvePlacement());
        args.putMap("data", data);
        // The event reaches JavaScript tagged with this view's id, so only the matching component
        // receives it. The payload carries network, type and placement, and any extra data is
        // nested under "data".
        RCTEventEmitter eventEmitter = getReactApplicationContext().getJSModule(RCTEventEmitter.class);
        eventEmitter.receiveEvent(getId(), event, args);
    }

    protected void fireDirectEvent(String event) {
        fireDirectEvent(event, null);
    }

    protected void fireDirectErrorEvent(String errorEvent, String error) {
        // With no code given, the error goes out with AdEmitter.ERROR_CODE_UNKNOWN. Code and
        // message are nested under the event's "data" map.
        fireDirectErrorEvent(errorEvent, AdEmitter.ERROR_CODE_UNKNOWN, error);
    }

    protected void fireDirectErrorEvent(String errorEvent, int errorCode, String error) {
        WritableNativeMap errorMap = new WritableNativeMap();
        errorMap.putInt("errorCode", errorCode);
        errorMap.putString("error", error);
        fireDirectEvent(errorEvent, errorMap);
    }

    public void onPropertiesChanged() {
        // Expected to run after the setters have applied new props. A view whose placement was
        // never set fails loudly here instead of requesting ads for nothing.
        String currentPlacement = getOptions().getPlacement();
        if (currentPlacement == null){
            throw new IllegalArgumentException(String.format("Placement not set in %s.", this.getClass().getSimpleName()));
        }
        if(!currentPlacement.equals(mPreviousPlacement)) {
            getNext();
        }
    }

    public void getNext() {
        // Teardown comes first so the old request is aborted and its token cleared before a new
        // token is generated.
        tearDown();
        mToken = Utils.genAlphaNum(10);
    }

    public void visibilityChanged(boolean isVisible) {
        Log.i(TAG, "visibilityChanged for " + this.getClass().getSimpleName() + " changed to " + isVisible);
    }

    public void abortRequest() {
        Log.i(TAG, "abortRequest not supported by " + this.getClass().getSimpleName());
    }

    public void fireDefaultAction() {
        Log.i(TAG, "fireDefaultAction not supported by " + this.getClass().getSimpleName());
    }

    public void tearDown() {
        // Abort runs while the old token is still set, then the token is dropped so the view holds
        // no cycle until getNext.
        abortRequest();
        mToken = null;
    }
}
