// Stand-in for the Facebook Audience Network SDK's MediaView: shows the media of a native ad, here
// a plain solid placeholder once it has an ad.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class MediaView extends View {

    public MediaView(Context context) {
        super(context);
    }

    public void setNativeAd(NativeAd ad) {
        setBackgroundColor(ad != null ? Color.rgb(0x15, 0x65, 0xc0) : Color.TRANSPARENT);
    }
}
