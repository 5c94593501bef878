/*
 * Serves interstitial ad requests from JavaScript using one shared AdInstance per placement and a
 * per-placement status string: "fetching", "showing", "loaded", or empty for idle. fetch and
 * prepare check the module state, mark the placement as fetching and pass the shared instance to
 * __loadInterstitial. show first tries a fresh instance from __createInterstitial, falls back to
 * the shared one, and displays it through __showInterstitial. When allowsPreloading is false,
 * fetch, prepare and hasAdReady answer at once without loading, and show displays directly. clear
 * forgets a placement entirely, and reset returns every cached placement to idle.
 */
package com.solravel.ads;

import android.util.Log;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;

import java.util.HashMap;

import javax.annotation.Nullable;

public abstract class ShallowAdModule extends AdModule {
    private static final String TAG = "ShallowAdModule";

    /**
     * Lazily filled cache of shared instances, keyed by placement. Entries are removed only by
     * clearInstanceFor.
     */
    private HashMap<String, AdInstance> mInstanceByPlacement;
    /**
     * Status per placement; a missing key counts as none of the three states.
     */
    private HashMap<String, String> mStatusByPlacement;

    public ShallowAdModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mInstanceByPlacement = new HashMap<>();
        mStatusByPlacement = new HashMap<>();
    }

    /*
       ================================
          FETCH REQUESTS
       ================================
     */

    @Override
    protected void fetch(ReadableMap options, Callback callbackResolve, Callback callbackReject) {
        // The instance is looked up before validation. A null placement yields a null instance,
        // but the first check rejects before that instance is ever used.
        String placement = getPlacement(options);
        AdInstance adInstance = getInstanceFor(placement);

        if (placement == null) {
            callbackReject.invoke("missing placement");
            Log.w(TAG, "Missing placement");
            return;
        } else if (!didInitialize()) {
            callbackReject.invoke("warming up");
            Log.w(TAG, "Not initialized");
            return;
        } else if (getActivity() == null) {
            callbackReject.invoke("not available");
            Log.w(TAG, "Main Activity is null");
            return;
        }

        // Without preloading there is nothing to load, so the caller gets the shared instance's
        // token immediately.
        if (!allowsPreloading()) {
            callbackResolve.invoke(adInstance.getToken());
            return;
        }

        // The showing check comes before the loaded check. A placement on screen is refused, and
        // an already loaded one is resolved without loading again.
        if (isShowing(placement)) {
            callbackReject.invoke("is showing");
            Log.w(TAG, "Currently showing");
            return;
        } else if (isLoaded(placement)) {
            callbackResolve.invoke(adInstance.getToken());
            return;
        }

        // The callbacks are kept on the instance. This path starts the load and returns without
        // invoking them itself.
        adInstance.onResolve = callbackResolve;
        adInstance.onReject = callbackReject;

        adInstance.request();
        adInstance.getEmitter().fireEvent("onAdRequested");

        // The status is set to fetching before the load call, so isLoaded stays false while the
        // load is pending.
        setIsFetching(placement);
        __loadInterstitial(adInstance);
    }

    /*
       ================================
          PREPARE REQUESTS
       ================================
     */

    @Override
    protected void prepare(ReadableMap options, @Nullable Callback callbackDecision) {
        String placement = getPlacement(options);
        AdInstance adInstance = getInstanceFor(placement);

        // The checks run in a different order than in fetch: Activity before placement, and the
        // no-preloading answer before the initialization check. Every outcome is reported through
        // callbackDecision, with null meaning no load was started here, including when the
        // placement is already loaded.
        if (getActivity() == null) {
            Log.w(TAG, "Main Activity is null");
            fireCallback(callbackDecision, new Object[]{null});
            return;
        } else if (placement == null) {
            Log.w(TAG, "Missing placement");
            fireCallback(callbackDecision, new Object[]{null});
            return;
        } else if (!allowsPreloading()) {
            fireCallback(callbackDecision, adInstance.getToken());
            return;
        } else if (!didInitialize()) {
            Log.w(TAG, "Not initialized");
            fireCallback(callbackDecision, new Object[]{null});
            return;
        } else if (isLoaded(placement)) {
            fireCallback(callbackDecision, new Object[]{null});
            return;
        }

        adInstance.getEmitter().fireEvent("onAdRequested");
        // If the load throws, the caller gets null and the message is logged. The placement
        // remains marked as fetching, because that status was set before the call.
        try {
            setIsFetching(placement);
            __loadInterstitial(adInstance);
            fireCallback(callbackDecision, adInstance.getToken());
        } catch (Exception e) {
            fireCallback(callbackDecision, new Object[]{null});
            Log.e(TAG, e.getMessage());
        }
    }

    /*
       ================================
          SHOW REQUESTS
       ================================
     */

    @Override
    protected void show(ReadableMap options, @Nullable Callback callbackDecision) {
        String placement = getPlacement(options);
        if (placement == null) {
            Log.w(TAG, "Missing placement");
            fireCallback(callbackDecision, new Object[]{null});
            return;
        }
        // Per-call options from JavaScript are applied as overrides to the placement's AdOptions
        // before an instance is built from them.
        AdOptions adOptions = getOptions(placement);
        adOptions.applyOverrides(options);

        // Try gen a new instance for this placement.
        AdInstance adInstance = __createInterstitial(placement, adOptions);

        // If one could not be generated, use the generic default ad instance
        if (adInstance == null) {
            adInstance = getInstanceFor(placement);
        }

        // These checks run after instance creation, so a fresh instance may already exist when the
        // request is refused.
        if (getActivity() == null) {
            Log.w(TAG, "Main Activity is null");
            fireCallback(callbackDecision, new Object[]{null});
            return;
        } else if (!didInitialize()) {
            Log.w(TAG, "Not initialized");
            fireCallback(callbackDecision, new Object[]{null});
            return;
        }

        boolean isShowing;
        // Without preloading, a successful show stores the decision callback on the instance
        // instead of answering now. With preloading, only a loaded placement is shown, and its
        // token is returned at once. Any skipped or failed show falls through to a null answer.
        if (!allowsPreloading()) {
            isShowing = __showInterstitial(adInstance);
            if (isShowing) {
                adInstance.onShowDecision = callbackDecision;
                return;
            }
        } else if (allowsPreloading() && isLoaded(placement)) {
            isShowing = __showInterstitial(adInstance);
            if (isShowing) {
                fireCallback(callbackDecision, adInstance.getToken());
                return;
            }
        }

        fireCallback(callbackDecision, new Object[]{null});
    }

    /*
       ================================
          GETTERS/SETTERS
       ================================
     */

    @Override
    public void hasAdReady(String placement, Callback callback) {
        // Without preloading, ads count as always ready. Otherwise only the "loaded" status
        // counts, not "fetching".
        if (!allowsPreloading()) {
            callback.invoke(true);
        } else {
            callback.invoke(isLoaded(placement));
        }
    }

    public void clear(String placement) {
        clearInstanceFor(placement);
    }

    public void reset() {
        // Only placements that have a cached instance are reset. Their status becomes the empty
        // string, which matches none of the status checks.
        for (String placement : mInstanceByPlacement.keySet()) {
            setIsIdle(placement);
        }
    }

    /*
       ================================
          INSTANCES
       ================================
     */

    public class FlexInterstitialAd extends AdInstance {
        public FlexInterstitialAd(ReactApplicationContext reactContext) {
            // The ad type and product short name are taken from the enclosing module.
            super(reactContext, ShallowAdModule.this.getAdType(), ShallowAdModule.this.getProductShortName());
        }
    }

    protected AdInstance getAdInstance() {
        return new FlexInterstitialAd(getReactApplicationContext());
    }

    /**
     * Builds an instance for an unseen placement, preferring __createInterstitial and falling back
     * to getAdInstance, then fills in its metadata and caches it. For example, the first call for
     * "level_end" creates and stores the instance, and later calls return that same object until
     * clear("level_end").
     */
    protected AdInstance getInstanceFor(String placement) {
        if (placement == null) return null;
        if (mInstanceByPlacement.get(placement) == null) {
            AdInstance instance = __createInterstitial(placement, null);
            if (instance == null) {
                instance = getAdInstance();
            }
            instance.placement = placement;
            instance.placementKey = placement;
            instance.mediator = getMediatorShortName();
            instance.mediationKey = "shared";
            instance.isRewardable = givesRewards();
            mInstanceByPlacement.put(placement, instance);
        }
        return mInstanceByPlacement.get(placement);
    }

    protected void clearInstanceFor(String placement) {
        // Both the instance and its status are dropped, so the next request rebuilds the placement
        // from scratch.
        mInstanceByPlacement.remove(placement);
        mStatusByPlacement.remove(placement);
    }

    /*
       ================================
          STATUS
       ================================
     */

    protected boolean isFetching(String placement) {
        // The status checks compare exact strings, so a missing entry or the idle "" gives false
        // for all three.
        String status = mStatusByPlacement.get(placement);
        return (status != null) ? status.equals("fetching") : false;
    }

    protected boolean isShowing(String placement) {
        String status = mStatusByPlacement.get(placement);
        return (status != null) ? status.equals("showing") : false;
    }

    protected boolean isLoaded(String placement) {
        String status = mStatusByPlacement.get(placement);
        return (status != null) ? status.equals("loaded") : false;
    }

    protected void setIsFetching(String placement) {
        mStatusByPlacement.put(placement, "fetching");
    }

    protected void setIsShowing(String placement) {
        mStatusByPlacement.put(placement, "showing");
    }

    protected void setIsLoaded(String placement) {
        mStatusByPlacement.put(placement, "loaded");
    }

    protected void setIsIdle(String placement) {
        // Idle is stored as an empty string rather than a removal, so the placement keeps a status
        // entry.
        mStatusByPlacement.put(placement, "");
    }

}
