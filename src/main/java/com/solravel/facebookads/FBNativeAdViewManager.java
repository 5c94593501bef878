package com.solravel.facebookads;

import com.solravel.ads.AdViewManager;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;

public class FBNativeAdViewManager extends AdViewManager<FBNativeAdView> {

    private static final String REACT_CLASS = "FBNativeAdView";

    public FBNativeAdViewManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected FBNativeAdView createViewInstance(ThemedReactContext context) {
        return new FBNativeAdView(context, this);
    }
}
