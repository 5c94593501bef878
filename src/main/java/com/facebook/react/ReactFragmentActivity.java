package com.facebook.react;

import android.view.MotionEvent;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

/**
 * Deprecated variant of {@link ReactActivity}. Extend {@link ReactActivity} instead of this class.
 */
@Deprecated
public abstract class ReactFragmentActivity extends ReactActivity {

    /**
     * The StartTimeStats parameter is unused; it only gives this private constructor a signature
     * distinct from the public one.
     */
    private ReactFragmentActivity(StartTimeStats startTimeStats) {
        Logger.d("ReactNative|SafeDK: Execution> Lcom/facebook/react/ReactFragmentActivity;-><init>()V");
        // The superclass is constructed the same way whether or not the SDK is enabled.
        DexBridge.startMeasureIfSDKEnabled("com.facebook.react|Lcom/facebook/react/ReactFragmentActivity;-><init>()V");
        super();
    }

    /**
     * Measurement is stopped on the shared StartTimeStats instance after the private constructor
     * has run.
     */
    public ReactFragmentActivity() {
        Logger.d("ReactNative|SafeDK: Execution> Lcom/facebook/react/ReactFragmentActivity;-><init>()V");
        StartTimeStats instance = StartTimeStats.getInstance();
        this(instance);
        instance.stopMeasure("Lcom/facebook/react/ReactFragmentActivity;-><init>()V");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        // The result is discarded; the touch is reported and dispatched whether or not the SDK is
        // enabled.
        DexBridge.isSDKEnabled("com.facebook.react");
        DetectTouchUtils.activityOnTouch(me);
        return super.dispatchTouchEvent(me);
    }
}
