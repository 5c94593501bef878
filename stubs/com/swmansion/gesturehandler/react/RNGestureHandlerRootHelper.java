// Stand-in for react-native-gesture-handler's RNGestureHandlerRootHelper: no gesture recognition;
// it keeps the root view's state and consumes no touch.
package com.swmansion.gesturehandler.react;

import android.view.MotionEvent;
import android.view.ViewGroup;

import com.facebook.react.bridge.ReactContext;

public class RNGestureHandlerRootHelper {
    private boolean disallowIntercept;
    private boolean tornDown;

    public RNGestureHandlerRootHelper(ReactContext context, ViewGroup rootView) {
    }

    /** No gesture handler claims the event, so it is left to the view hierarchy. */
    public boolean dispatchTouchEvent(MotionEvent event) {
        return false;
    }

    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        this.disallowIntercept = disallowIntercept;
    }

    public void tearDown() {
        tornDown = true;
    }
}
