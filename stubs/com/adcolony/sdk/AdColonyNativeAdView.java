// Stand-in for the AdColony SDK's AdColonyNativeAdView: a filled native ad, shown as a plain
// solid placeholder.
package com.adcolony.sdk;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class AdColonyNativeAdView extends FrameLayout {

    AdColonyNativeAdView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0x2e, 0x7d, 0x32));
    }
}
