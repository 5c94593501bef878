package com.solravel.adcolony;

import android.widget.FrameLayout;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyNativeAdView;
import com.adcolony.sdk.AdColonyNativeAdViewListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

/**
 * Makes the view that holds an AdColony native ad: the ad of the zone given as its placement is
 * requested and shown in it once filled.
 */
public class ACNativeAdViewManager extends SimpleViewManager<FrameLayout> {

    private static final String REACT_CLASS = "ACNativeAdView";

    public ACNativeAdViewManager(ReactApplicationContext reactContext) {
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected FrameLayout createViewInstance(ThemedReactContext context) {
        return new FrameLayout(context);
    }

    @ReactProp(name = "placement")
    public void setPlacement(final FrameLayout view, String zoneId) {
        AdColony.requestNativeAdView(view.getContext(), zoneId, new AdColonyNativeAdViewListener() {
            @Override
            public void onRequestFilled(AdColonyNativeAdView ad) {
                view.removeAllViews();
                view.addView(ad);
            }
        });
    }
}
