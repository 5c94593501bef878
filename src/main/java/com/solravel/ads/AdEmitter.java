/*
 * Sends ad lifecycle events from native code to React Native, tagging each with the current ad
 * context. Callers record that context through the setters, and it stays in fields across events
 * until overwritten. Each fireEvent or fireErrorEvent call copies those fields into a new
 * parameter map via getAdEventParams and hands it to the inherited sendEvent, unless the emitter
 * is disabled. A static method also exposes a registration-name map for seven of the event names.
 */
package com.solravel.ads;

import com.solravel.AffinityBaseModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.common.MapBuilder;

import java.util.Map;

import javax.annotation.Nullable;

@SuppressWarnings({"unused"})
public class AdEmitter extends AffinityBaseModule{

    private static final String TAG = AdEmitter.class.getSimpleName();

    /**
     * Native event names
     */
    public static final String
        EVENT_LOADED = "onAdLoaded",
        EVENT_REQUEST = "onAdRequested",
        EVENT_CLICK = "onAdClick",
        EVENT_FAILLOAD = "onAdFailed",
        EVENT_WILLPRESENT = "onAdWillPresent",
        EVENT_PRESENT = "onAdPresent",
        EVENT_DISMISS = "onAdDismiss",
        EVENT_LEAVEAPP = "onAdLeaveApp",
        EVENT_WILLDISMISS = "onAdWillDismiss",
        EVENT_CLOSED = "onAdClosed",
        EVENT_FAILSHOW = "onAdFailedShow",
        EVENT_NOTREADY = "onAdNotReady",
        EVENT_IMPRESSION = "onAdImpression",
        EVENT_REWARD = "onAdRewarded",
        EVENT_EXPIRED = "onAdAExpired",
        EVENT_START = "onAdStart",
        EVENT_COMPLETE = "onAdComplete",
        EVENT_ABORT = "onAdAborted";

    /**
     * Ad type
     */
    public static final String
            TYPE_SURVEY = "survey",
            TYPE_INTERSTITIAL = "interstitial",
            TYPE_INLINE = "inline",
            TYPE_REWARDED_VIDEO = "rewarded",
            TYPE_NATIVE = "native",
            TYPE_OFFERWALL = "offerwall";

    /**
     * Rewarded video event parameters
     */
    public static final String
            REWARD_KEY_AMOUNT = "amount",
            REWARD_KEY_CURRENCY = "currencyId",
            REWARD_KEY_CONTENT = "contentId",
            REWARD_KEY_TRANSACTION = "transactionId",
            REWARD_KEY_SIGNATURE = "signature",
            REWARD_KEY_REMAINING = "remainingViews";

    // Used by the two-argument fireErrorEvent when the caller has no specific code to report.
    public static final int
            ERROR_CODE_UNKNOWN = 0;

    // mEnabled gates every fire method; while it is false, events are dropped, not queued. It
    // starts true and test mode starts false.
    private boolean mEnabled = true,
                    mTestMode = false;

    // These stay null until their setters run and are read only when an event fires, so a change
    // affects later events only.
    private String  mActivity,
                    mMediator,
                    mMediationKey,
                    mAdNetwork,
                    mAdToken,
                    mAdType,
                    mPlacementKey,
                    mPlacement;

    public AdEmitter(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // Name under which React Native registers this module for JavaScript.
        return "AdEmitterAndroid";
    }

    public void disable(){
        mEnabled = false;
    }

    public void enable(){
        mEnabled = true;
    }

    public void setActivity(String activity){
        mActivity = activity;
    }

    public void setMediator(String mediator){
        mMediator = mediator;
    }

    public void setMediationKey(String key){
        mMediationKey = key;
    }

    public void setAdNetwork(String adNetwork){
        mAdNetwork = adNetwork;
    }

    public void setAdType(String adType){
        mAdType = adType;
    }

    public void setAdToken(String adToken){
        mAdToken = adToken;
    }

    public void setPlacementKey(String placementKey) {
        mPlacementKey = placementKey;
    }

    public void setPlacement(String placement) {
        mPlacement = placement;
    }

    public void setTestMode(boolean enabled) {
        mTestMode = enabled;
    }

    // Pairs each event name with a map whose registrationName is that same name. Only request,
    // loaded, failed, click, present, dismiss and leave-app are included; the other event
    // constants do not appear here.
    public static Map getDirectEventTypeMap(){
        return MapBuilder.of(
                EVENT_REQUEST,
                MapBuilder.of("registrationName", EVENT_REQUEST),
                EVENT_LOADED,
                MapBuilder.of("registrationName", EVENT_LOADED),
                EVENT_FAILLOAD,
                MapBuilder.of("registrationName", EVENT_FAILLOAD),
                EVENT_CLICK,
                MapBuilder.of("registrationName", EVENT_CLICK),
                EVENT_PRESENT,
                MapBuilder.of("registrationName", EVENT_PRESENT),
                EVENT_DISMISS,
                MapBuilder.of("registrationName", EVENT_DISMISS),
                EVENT_LEAVEAPP,
                MapBuilder.of("registrationName", EVENT_LEAVEAPP)
        );
    }

    // Passes null extras so only the context parameters are sent.
    public void fireEvent(String eventName){
        fireEvent(eventName, null);
    }

    public void fireEvent(String eventName, @Nullable WritableMap extraParams){
        if(mEnabled){
            // The parameter map is built per call, so extras or error fields from one event cannot
            // carry over into the next.
            sendEvent(eventName, getAdEventParams(eventName), extraParams);
        }
    }

    public void fireErrorEvent(String eventName, String error){
        fireErrorEvent(eventName, ERROR_CODE_UNKNOWN, error);
    }

    public void fireErrorEvent(String eventName, int errorCode, String error){
        if(mEnabled){
            // Error details go into the context map itself rather than into extraParams, which is
            // passed as null.
            WritableMap errorParams = getAdEventParams(eventName);
            errorParams.putString("error", error);
            errorParams.putInt("errorCode", errorCode);
            sendEvent(eventName, errorParams, null);
        }
    }

    // Example: after setAdType("rewarded") and setPlacement("home"), fireEvent(EVENT_LOADED) gives
    // adEvent "onAdLoaded", adType "rewarded", adPlacement "home" and adTestMode false, with any
    // unset string fields passed as null.
    private WritableMap getAdEventParams(String eventName){
        WritableMap params = new WritableNativeMap();
        params.putString("adActivity", mActivity);
        params.putString("adMediator", mMediator);
        params.putString("adMediationKey", mMediationKey);
        params.putString("adNetwork", mAdNetwork);
        params.putString("adEvent", eventName);
        params.putString("adType", mAdType);
        params.putString("adPlacementKey", mPlacementKey);
        params.putString("adPlacement", mPlacement);
        params.putString("adToken", mAdToken);
        params.putBoolean("adTestMode", mTestMode);
        return params;
    }
}
