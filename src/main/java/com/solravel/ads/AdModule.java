/*
 * Keeps a queue of ad requests for each placement in a React Native module, and hands their tokens
 * to the fetch, prepare and show calls. enqueue merges the stored options for a placement and asks
 * the subclass's __createInterstitial for an AdInstance. It then starts the request and the load,
 * and appends the instance to that placement's deque. inReserveCount removes out-of-service
 * entries and counts the ready ones; that count caps queueing at one ready ad and drives fetch and
 * show. show pops the first ready instance and passes it to __showInterstitial, tearing it down if
 * it fails to open. Initialization state is read and written through AdProvider, keyed by the
 * product short name, and bridge calls go through static wrappers that skip the call when
 * DexBridge reports the react SDK disabled.
 */
package com.solravel.ads;

import android.util.Log;

import com.solravel.AffinityBaseModule;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;

import javax.annotation.Nullable;

/**
 * A base class to manage the presentation of ads in a react native application. Each ad request is wrapped
 * and managed by an AdInstance, and requests are queued per placement.
 */

public abstract class AdModule extends AffinityBaseModule implements AdProduct {

    private static final String TAG = "AdModule";
    /**
     * Held exactly as passed to setTargeting; within this class only getTargetingInfo reads it.
     */
    private ReadableMap mTargetingInfo;
    /**
     * One deque per placement id, created on first use by getQueue; entries stay in enqueue order,
     * so the oldest ready instance is the one found first.
     */
    private HashMap<String, LinkedBlockingDeque> mQueueMap = new HashMap<>();
    /**
     * Options for each placement are kept across enqueue calls, so each call applies its overrides
     * on top of the same stored object rather than a fresh one.
     */
    private HashMap<String, AdOptions> mOptionsMap = new HashMap<>();

    // How many ads to keep queued up for presentation per placement.
    private static final int PREFERRED_QUEUE_SIZE = 1;

    public AdModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    public ReadableMap getTargetingInfo() {
        return mTargetingInfo;
    }

    public void setTargeting(ReadableMap targeting) {
        mTargetingInfo = targeting;
    }

    /**
     * Gets a generic event emitter that can be attached to calls to perform async operations such
     * as showing ads.
     *
     * @param placementId
     * @return
     */

    public AdEmitter getGenericEmitter(String placementId) {
        // When the react SDK is disabled the init wrapper returns null and each setter wrapper
        // returns without touching the emitter, so callers can receive null here.
        AdEmitter emitter = safedk_AdEmitter_init_e99bbc58cbe8fc2fb7a5fb93c390c0ca(getReactApplicationContext());
        safedk_AdEmitter_setAdType_4ea201bd7eea15287a606fd408a53cf6(emitter, getAdType());
        safedk_AdEmitter_setMediator_616dcb1dbe600e7fb73f153eca3533bc(emitter, getMediatorShortName());
        safedk_AdEmitter_setAdNetwork_da36ba8996a51a562711ac639925b5bb(emitter, getProductShortName());
        safedk_AdEmitter_setPlacement_d9137beb88dc74ba403339d7128e0553(emitter, placementId);
        return emitter;
    }

    /**
     * fetch - fetches an ad from whatever AdProduct AdModule implements.
     *
     * @param onReject will be called with reason for failure (always a string)
     */

    protected void fetch(ReadableMap options,
                         Callback onResolve, Callback onReject) {

        // A null placement is checked only after initialization, so an uninitialized product
        // answers "warming up" even when the options have no placement.
        String placementId = getPlacement(options);

        // Products have to initialize. You can track this per product any way you'd like, but as a convenience we include a utility for keeping track.

        if (!didInitialize()) {
            safedk_Callback_invoke_9d5f50c228378a0f135bc7637fbce924(onReject, new Object[]{"warming up"});
            return;
        }

        if (placementId == null) {
            safedk_Callback_invoke_9d5f50c228378a0f135bc7637fbce924(onReject, new Object[]{"missing placement"});
            return;
        }

        // If we have something that's ready to go in the reserve queue we need to source one from there

        inReserveCount(placementId);
        // The inReserveCount call just before this line runs for its pruning side effect, so this
        // scan cannot return an out-of-service instance. A ready instance is resolved with its
        // token but stays queued; only show removes it.
        AdInstance request = getFirstPrepared(placementId);

        if (request != null) {
            safedk_Callback_invoke_9d5f50c228378a0f135bc7637fbce924(onResolve, new Object[]{request.getToken()});
            return;
        }

        // Otherwise we'll create one and deal with it when it becomes ready

        request = enqueue(placementId, options);

        // enqueue returns null when the SDK is not ready, when there is no activity, when a ready
        // ad is already in reserve, or when the subclass created no instance.
        if (request == null) {
            safedk_Callback_invoke_9d5f50c228378a0f135bc7637fbce924(onReject, new Object[]{"not available"});
            return;
        }

        // The callbacks are stored on the instance for AdInstance to use later; this method calls
        // neither of them on this path.
        request.onResolve = onResolve;
        request.onReject = onReject;
    }

    protected void prepare(ReadableMap options, @Nullable Callback callback) {

        String placementId = getPlacement(options);

        // Unlike fetch, a missing placement is dropped silently and the callback is never invoked.
        if (placementId == null) {
            return;
        }

        AdInstance request = enqueue(placementId, options);

        // pass back the token of the prepared request
        if (request != null && callback != null) {
            // The callback fires only when a new instance was queued; if a ready ad is already in
            // reserve, enqueue returns null and the caller gets no answer.
            safedk_Callback_invoke_9d5f50c228378a0f135bc7637fbce924(callback, new Object[]{request.getToken()});
        }
    }

    /**
     * show
     *
     * @param options
     * @param callback receives the token of the shown ad, or null if nothing was shown
     */

    protected void show(ReadableMap options, @Nullable Callback callback) {

        String placementId = getPlacement(options);
        // hasPrepared returns false for a null placement, so a null placement ends in the null
        // callback below instead of reaching the IllegalArgumentException in getQueue.
        boolean prepared = hasPrepared(placementId);

        if (!prepared) {
            Log.w(TAG, "No ads prepared for " + placementId);
            fireCallback(callback, (String)null);
            return;
        }

        // This is checked before popping, so a ready ad stays queued for a later show when there
        // is no activity.
        if (getActivity() == null) {
            Log.w(TAG, "Main Activity is null");
            fireCallback(callback, (String)null);
            return;
        }

        // This is non-null because hasPrepared has just counted at least one ready entry in the
        // same queue, provided nothing removed it in between.
        AdInstance request = popFirstPrepared(placementId);
        String requestToken = request.getToken();

        String tokenToRespond = requestToken; // assume success

        // If show is rejected, the request must be taken off queue
        boolean opened = __showInterstitial(request);
        // On success the instance is already off the queue because popFirstPrepared removed it. On
        // failure it is flagged, torn down and passed to dequeue, which rejects it with "removed";
        // the removal there finds nothing because it was already popped.
        if (!opened) {
            Log.w(TAG, "Ad will not show:" + requestToken + " (" + placementId + ")");
            request.didFailShow = true;
            __tearDownInterstitial(request);
            dequeue(placementId, request);
            tokenToRespond = null; // failed to open
        }

        // The caller gets the shown token, or null when the ad failed to open.
        fireCallback(callback, tokenToRespond);
    }

    public void hasAdReady(String placementId, Callback callback) {
        // hasPrepared also removes out-of-service entries, so this query can change the queue; a
        // null placement answers false.
        safedk_Callback_invoke_9d5f50c228378a0f135bc7637fbce924(callback, new Object[]{hasPrepared(placementId)});
    }

    /**
     * Enqueues a new AdRequest if there is capacity in the associated queue.
     *
     * @param placementId
     * @param options
     * @return the new AdRequest or null if the enqueue was not allowed or failed.
     */

    protected AdInstance enqueue(String placementId, @Nullable ReadableMap options) {
        AdInstance request = null;

        if (!didInitialize()) {
            Log.w(TAG, "SDK not ready: " + getProductShortName());
            return request;
        }

        if (getActivity() == null) {
            Log.w(TAG, "Main Activity is null");
            return request;
        }

        // For a null placement this throws IllegalArgumentException before any options are created
        // or changed.
        LinkedBlockingDeque<AdInstance> queue = getQueue(placementId);

        // Apply the given overrides to the stored options for this placement
        AdOptions requestOptions = getOptions(placementId);
        if (options != null) {
            // Overrides are applied to the stored options object for this placement, the same one
            // later requests for the placement will reuse.
            requestOptions.applyOverrides(options);
        }
        // The placement key is written after the overrides, so it always names the queue this
        // request joins, whatever the options said.
        requestOptions.putString("placement", placementId);

        // Check what's in reserve - if enough is already there we skip queueing
        int inReserve = inReserveCount(placementId);

        // With PREFERRED_QUEUE_SIZE at 1, one ready ad blocks further requests, but entries still
        // loading are not counted. For example, one loading entry and none ready gives an
        // inReserve of 0, so a second request is still created.
        if (inReserve >= PREFERRED_QUEUE_SIZE) {
            Log.v(TAG, "Enqueue aborted for " + placementId + ". Reserve size is " + inReserve);
        } else {

            // In testing mode the test placement id is passed to the subclass, while the queue
            // stays keyed by the caller's placementId.
            String resolvedPlacement = resolvePlacement(requestOptions);
            request = __createInterstitial(resolvedPlacement, requestOptions);

            if (request != null) {
                request.mediator = getMediatorShortName();
                request.isRewardable = givesRewards();
                // request() and the onAdRequested event come before __loadInterstitial, and the
                // instance joins the queue only after the load call returns.
                request.request();
                safedk_AdEmitter_fireEvent_696acfc7278c8b266d8eaea7e28976b0(request.getEmitter(), "onAdRequested");

                // Process the queue
                __loadInterstitial(request);
                queue.add(request);
                Log.d(TAG, "Request enqueued for " + placementId + ". Queue size is " + queue.size());
            }
        }

        return request;
    }

    /**
     * Removes an AdRequest from its associated queue. Nothing is done if the item does not reside in the queue.
     *
     * @param placementId
     * @param request
     */

    protected void dequeue(String placementId, AdInstance request) {
        LinkedBlockingDeque<AdInstance> queue = getQueue(placementId);

        // The instance is rejected with "removed" even when it is not in this queue, as in show,
        // where popFirstPrepared has already taken it out.
        if (request != null) {
            request.reject("removed");
        }

        if (queue.contains(request)) {
            queue.remove(request);
            Log.d(TAG, "Ad dequeue for " + placementId + ". Queue size is " + queue.size());
        }
    }

    protected boolean hasPrepared(String placementId) {
        // Without this guard a null placement would reach getQueue and throw.
        if (placementId == null) {
            return false;
        }
        // Counting also removes out-of-service entries, so this check changes the queue.
        int inReserve = inReserveCount(placementId);
        Log.d(TAG, "Ads in reserve: " + inReserve);
        return inReserve > 0;
    }

    protected AdInstance getFirstPrepared(String placementId) {
        LinkedBlockingDeque<AdInstance> queue = getQueue(placementId);
        AdInstance request = null;

        // Returns the oldest ready instance without removing it, or null when the queue is empty
        // or nothing is ready.
        for (AdInstance i : queue) {
            if (i.isReady()) {
                request = i;
                break;
            }
        }
        return request;
    }

    protected AdInstance popFirstPrepared(String placementId) {
        LinkedBlockingDeque<AdInstance> queue = getQueue(placementId);
        // Uses the same oldest-ready rule as getFirstPrepared, so fetch and show pick the same
        // instance.
        AdInstance request = getFirstPrepared(placementId);

        if (request != null) {
            queue.remove(request);
        }

        return request;
    }

    /**
     * Returns how many ads in the queue are ready to show, removing requests that are out of service.
     *
     * @param placementId
     * @return
     */

    protected int inReserveCount(String placementId) {
        LinkedBlockingDeque<AdInstance> queue = getQueue(placementId);
        int ready = 0;

        // LinkedBlockingDeque iterators are weakly consistent, so removing the current element
        // inside this loop does not throw ConcurrentModificationException.
        for (AdInstance i : queue) {
            // An exception from one instance is logged and skipped, so the rest of the queue is
            // still counted.
            try {
                if (i.isOutOfService()) {
                    // The instance is rejected before it is removed, so any stored callbacks see
                    // "removed" rather than hearing nothing.
                    i.reject("removed");
                    queue.remove(i);
                    Log.d(TAG, "Ad dequeue for " + placementId + ". Queue size is " + queue.size());
                } else if (i.isReady()) {
                    ready++;
                } else {
                    // Entries still loading are neither counted nor removed; they stay for a later
                    // pass.
                    Log.i(TAG, "Found queued requests neither out of service nor on deck.");
                }
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
        }

        return ready;
    }

    protected LinkedBlockingDeque getQueue(String placement) {
        if (placement == null) {
            throw new IllegalArgumentException(String.format("Ad placement is null in %s.getQueue",
                    getClass().getSimpleName()));
        }
        // Never returns null: a missing key, or a key set to null by clearQueue, gets a new empty
        // deque.
        LinkedBlockingDeque result = mQueueMap.get(placement);
        if (result == null) {
            result = new LinkedBlockingDeque();
            mQueueMap.put(placement, result);
        }
        return result;
    }

    protected void clearQueue(String placement) {
        if (placement == null) {
            throw new IllegalArgumentException(String.format("Ad placement is null in %s.clearQueue",
                    getClass().getSimpleName()));
        }
        // Storing null instead of removing the key still works, because getQueue and getOptions
        // treat a null value as absent and create fresh ones. Queued instances are not rejected or
        // torn down here.
        mOptionsMap.put(placement, null);
        mQueueMap.put(placement, null);
    }

    protected void clearAllAds() {
        // Replacing the maps drops every queue and every stored option set at once; no instance is
        // rejected or torn down.
        mQueueMap = new HashMap<>();
        mOptionsMap = new HashMap<>();
    }

    protected AdOptions getOptions(String placement) {
        if (placement == null) {
            throw new IllegalArgumentException(String.format("Ad placement is null in %s.getOptions",
                    getClass().getSimpleName()));
        }
        // Returns the stored object itself, so changes made by callers such as enqueue persist for
        // the placement.
        AdOptions result = mOptionsMap.get(placement);
        if (result == null) {
            result = new AdOptions();
            mOptionsMap.put(placement, result);
        }
        return result;
    }

    protected void setMustInitialize() {
        // The four initialization methods below go through AdProvider keyed by
        // getProductShortName, so modules that return the same short name share this state.
        AdProvider.setMustInitialize(getProductShortName());
    }

    protected void setDidInitialize() {
        AdProvider.setDidInitialize(getProductShortName());
    }

    protected void setFailedToInitialize() {
        AdProvider.setFailedToInitialize(getProductShortName());
    }

    protected boolean isInitializing() {
        return AdProvider.isInitializing(getProductShortName());
    }

    protected boolean didInitialize() {
        return AdProvider.didInitialize(getProductShortName());
    }

    protected String getPlacement(ReadableMap options) {
        String placement = null;
        // When the react SDK is disabled the hasKey wrapper returns false, so the placement comes
        // back null and callers treat it as missing.
        if (options != null && safedk_ReadableMap_hasKey_b298de3b95e71fff5c03abf2455a67dc(options, "placement")) {
            placement = safedk_ReadableMap_getString_c4f377fc356b89713d27fd4456889dc0(options, "placement");
        }
        return placement;
    }

    /**
     * Resolves a placement id from an option set by returning the current placement, or the test placement
     * if testing is set. If the resolved placement id is null a warning is logged.
     */

    protected String resolvePlacement(AdOptions options) {

        String placement = options.getPlacement();

        // In testing mode the test placement replaces the stored one even when the stored one is
        // non-null.
        if (options.isTesting()) {
            Log.w(TAG, "*** Using test placement");
            placement = getTestPlacement();
        }

        // A null result is only logged here and is still passed on to __createInterstitial.
        if (placement == null) {
            Log.w(TAG, "Resolved placement id was null");
        }

        return placement;
    }

    /**
     * Invokes the callback with the given args if the callback is not null.
     *
     * @param callback
     * @param args
     */

    protected void fireCallback(Callback callback, Object... args) {
        // Lets show pass an optional callback and skip it when it is null.
        if (callback != null) {
            safedk_Callback_invoke_9d5f50c228378a0f135bc7637fbce924(callback, args);
        }
    }

    @Override
    public Map<String, Object> getConstants() {
        // These values are exposed to JavaScript through the React Native module constants.
        HashMap<String, Object> constants = new HashMap();
        constants.put("AD_TYPE", getAdType());
        constants.put("AD_NETWORK", getProductShortName());
        constants.put("PRELOADABLE", allowsPreloading());
        constants.put("REWARDED", givesRewards());
        return constants;
    }

    // SafeDK call wrappers: skip the call when the SDK is disabled, otherwise measure its duration

    public static void safedk_AdEmitter_fireEvent_696acfc7278c8b266d8eaea7e28976b0(AdEmitter emitter, String event) {
        // Each wrapper below logs the call and returns early when DexBridge reports the react SDK
        // disabled. Otherwise it brackets the real call with StartTimeStats start and stop calls,
        // so the call's duration is recorded.
        Logger.d("ReactNative|SafeDK: Call> Lcom/solravel/ads/AdEmitter;->fireEvent(Ljava/lang/String;)V");
        if (!DexBridge.isSDKEnabled("com.facebook.react")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.facebook.react", "Lcom/solravel/ads/AdEmitter;->fireEvent(Ljava/lang/String;)V");
        emitter.fireEvent(event);
        stats.stopMeasure("Lcom/solravel/ads/AdEmitter;->fireEvent(Ljava/lang/String;)V");
    }

    public static AdEmitter safedk_AdEmitter_init_e99bbc58cbe8fc2fb7a5fb93c390c0ca(ReactApplicationContext context) {
        Logger.d("ReactNative|SafeDK: Call> Lcom/solravel/ads/AdEmitter;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
        if (!DexBridge.isSDKEnabled("com.facebook.react")) {
            // When disabled, no emitter is built and null is returned to getGenericEmitter.
            return null;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.facebook.react",
                "Lcom/solravel/ads/AdEmitter;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
        AdEmitter emitter = new AdEmitter(context);
        stats.stopMeasure("Lcom/solravel/ads/AdEmitter;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
        return emitter;
    }

    public static void safedk_AdEmitter_setAdNetwork_da36ba8996a51a562711ac639925b5bb(AdEmitter emitter, String adNetwork) {
        Logger.d("ReactNative|SafeDK: Call> Lcom/solravel/ads/AdEmitter;->setAdNetwork(Ljava/lang/String;)V");
        if (!DexBridge.isSDKEnabled("com.facebook.react")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.facebook.react",
                "Lcom/solravel/ads/AdEmitter;->setAdNetwork(Ljava/lang/String;)V");
        emitter.setAdNetwork(adNetwork);
        stats.stopMeasure("Lcom/solravel/ads/AdEmitter;->setAdNetwork(Ljava/lang/String;)V");
    }

    public static void safedk_AdEmitter_setAdType_4ea201bd7eea15287a606fd408a53cf6(AdEmitter emitter, String adType) {
        Logger.d("ReactNative|SafeDK: Call> Lcom/solravel/ads/AdEmitter;->setAdType(Ljava/lang/String;)V");
        if (!DexBridge.isSDKEnabled("com.facebook.react")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.facebook.react", "Lcom/solravel/ads/AdEmitter;->setAdType(Ljava/lang/String;)V");
        emitter.setAdType(adType);
        stats.stopMeasure("Lcom/solravel/ads/AdEmitter;->setAdType(Ljava/lang/String;)V");
    }

    public static void safedk_AdEmitter_setMediator_616dcb1dbe600e7fb73f153eca3533bc(AdEmitter emitter, String mediator) {
        Logger.d("ReactNative|SafeDK: Call> Lcom/solravel/ads/AdEmitter;->setMediator(Ljava/lang/String;)V");
        if (!DexBridge.isSDKEnabled("com.facebook.react")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.facebook.react",
                "Lcom/solravel/ads/AdEmitter;->setMediator(Ljava/lang/String;)V");
        emitter.setMediator(mediator);
        stats.stopMeasure("Lcom/solravel/ads/AdEmitter;->setMediator(Ljava/lang/String;)V");
    }

    public static void safedk_AdEmitter_setPlacement_d9137beb88dc74ba403339d7128e0553(AdEmitter emitter, String placement) {
        Logger.d("ReactNative|SafeDK: Call> Lcom/solravel/ads/AdEmitter;->setPlacement(Ljava/lang/String;)V");
        if (!DexBridge.isSDKEnabled("com.facebook.react")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.facebook.react",
                "Lcom/solravel/ads/AdEmitter;->setPlacement(Ljava/lang/String;)V");
        emitter.setPlacement(placement);
        stats.stopMeasure("Lcom/solravel/ads/AdEmitter;->setPlacement(Ljava/lang/String;)V");
    }

    public static void safedk_Callback_invoke_9d5f50c228378a0f135bc7637fbce924(Callback callback, Object[] args) {
        Logger.d("ReactNative|SafeDK: Call> Lcom/facebook/react/bridge/Callback;->invoke([Ljava/lang/Object;)V");
        if (!DexBridge.isSDKEnabled("com.facebook.react")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.facebook.react",
                "Lcom/facebook/react/bridge/Callback;->invoke([Ljava/lang/Object;)V");
        // When the SDK is disabled, no callback passed through this wrapper is invoked, so fetch,
        // prepare, show and hasAdReady give no answer.
        callback.invoke(args);
        stats.stopMeasure("Lcom/facebook/react/bridge/Callback;->invoke([Ljava/lang/Object;)V");
    }

    public static String safedk_ReadableMap_getString_c4f377fc356b89713d27fd4456889dc0(ReadableMap map, String key) {
        Logger.d("ReactNative|SafeDK: Call> Lcom/facebook/react/bridge/ReadableMap;->getString(Ljava/lang/String;)Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("com.facebook.react")) {
            // When disabled, returns whatever DexBridge generates as an empty String object,
            // instead of reading the map.
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.facebook.react",
                "Lcom/facebook/react/bridge/ReadableMap;->getString(Ljava/lang/String;)Ljava/lang/String;");
        String value = map.getString(key);
        stats.stopMeasure("Lcom/facebook/react/bridge/ReadableMap;->getString(Ljava/lang/String;)Ljava/lang/String;");
        return value;
    }

    public static boolean safedk_ReadableMap_hasKey_b298de3b95e71fff5c03abf2455a67dc(ReadableMap map, String key) {
        Logger.d("ReactNative|SafeDK: Call> Lcom/facebook/react/bridge/ReadableMap;->hasKey(Ljava/lang/String;)Z");
        if (!DexBridge.isSDKEnabled("com.facebook.react")) {
            // When disabled, reports the key as absent, which makes getPlacement return null.
            return false;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.facebook.react",
                "Lcom/facebook/react/bridge/ReadableMap;->hasKey(Ljava/lang/String;)Z");
        boolean hasKey = map.hasKey(key);
        stats.stopMeasure("Lcom/facebook/react/bridge/ReadableMap;->hasKey(Ljava/lang/String;)Z");
        return hasKey;
    }

    // Abstract

    protected abstract AdInstance __createInterstitial(String placement_id, AdOptions options);

    /**
     * Called from enqueue after request() and the onAdRequested event, and before the instance is
     * added to its queue.
     */
    protected abstract void __loadInterstitial(AdInstance request);

    /**
     * Returns whether the ad opened; false makes show tear the instance down, dequeue it and
     * answer null.
     */
    protected abstract boolean __showInterstitial(AdInstance request);

    /**
     * This class calls it only after a failed show.
     */
    protected abstract void __tearDownInterstitial(AdInstance request);

}
