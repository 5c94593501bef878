package com.solravel.facebookads;

import com.facebook.ads.MediaView;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

/**
 * Makes the view that shows the media of the latest native ad.
 */
public class FBMediaViewManager extends SimpleViewManager<MediaView> {

    private static final String REACT_CLASS = "FBMediaView";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected MediaView createViewInstance(ThemedReactContext context) {
        MediaView view = new MediaView(context);
        view.setNativeAd(FBNativeAdView.sLatestNativeAd);
        return view;
    }
}
