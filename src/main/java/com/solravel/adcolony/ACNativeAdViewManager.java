package com.solravel.adcolony;

import android.widget.FrameLayout;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

/**
 * Makes the view that holds an AdColony native ad. The AdColony stand-in has no native ad, so the
 * view stays empty.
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
}
