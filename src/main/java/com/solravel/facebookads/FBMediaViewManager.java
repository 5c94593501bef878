package com.solravel.facebookads;

import android.widget.FrameLayout;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

/**
 * Makes the view that holds the media of the latest native ad. The Audience Network stand-in's
 * NativeAd carries no media, so the view stays empty.
 */
public class FBMediaViewManager extends SimpleViewManager<FrameLayout> {

    private static final String REACT_CLASS = "FBMediaView";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected FrameLayout createViewInstance(ThemedReactContext context) {
        return new FrameLayout(context);
    }
}
