/*
 * Tests RNGestureHandlerEnabledRootView inside a started MainActivity: each test gets the root,
 * adds a child view that records ACTION_DOWN touches, and swaps the private mGestureRootHelper for
 * a Recorder by reflection to see which calls reach the helper. Setting safedk.disabled to
 * com.facebook.react turns the helper off; restore clears it and codepush.bundle before and after
 * every test so no run leaks into the next.
 */
package com.swmansion.gesturehandler.react;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.solravel.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class RNGestureHandlerEnabledRootViewTest {

    /**
     * Ordered record of calls reaching the child and the helper; tests compare its toString.
     */
    private final List<String> seen = new ArrayList<>();
    private RNGestureHandlerEnabledRootView root;

    /** The helper seen by the root view, recording what reaches it; consumes touches when asked. */
    private class Recorder extends RNGestureHandlerRootHelper {
        final boolean consume;

        Recorder(boolean consume) {
            // The root must already be set by startApp before a Recorder is built.
            super(null, root);
            this.consume = consume;
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            seen.add("helper touch");
            // When true the root treats the touch as handled and the child never sees it.
            return consume;
        }

        @Override
        public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            seen.add("helper disallow " + disallowIntercept);
        }

        @Override
        public void tearDown() {
            seen.add("helper tearDown");
        }
    }

    @Before
    public void startApp() {
        // Clears the properties before the activity starts, so the root is built with the helper
        // allowed.
        restore();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The root is the first child of the activity's content frame.
        root = (RNGestureHandlerEnabledRootView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        View child = new View(activity);
        // Records only ACTION_DOWN and returns true for it, since add returns true, so the child
        // consumes the down.
        child.setOnTouchListener((v, event) -> event.getActionMasked() == MotionEvent.ACTION_DOWN && seen.add("child touch"));
        root.addView(child);
        // Measured and laid out at 100 by 100 so the touch at 10,10 reaches the child.
        root.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 100, 100);
    }

    @After
    public void restore() {
        System.clearProperty("safedk.disabled");
        System.clearProperty("codepush.bundle");
    }

    private Field helperField() throws Exception {
        Field field = RNGestureHandlerEnabledRootView.class.getDeclaredField("mGestureRootHelper");
        field.setAccessible(true);
        return field;
    }

    private boolean touch() {
        // A single ACTION_DOWN at 10,10 with time 0.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
        return root.dispatchTouchEvent(down);
    }

    @Test
    public void initializeAndTearDownManageTheHelper() throws Exception {
        // initialize creates the helper; a second call while one exists throws
        // IllegalStateException.
        root.initialize();
        assertNotNull(helperField().get(root));
        try {
            root.initialize();
            fail();
        } catch (IllegalStateException expected) {
        }
        // A Recorder replaces the real helper so its tearDown shows up in the record.
        helperField().set(root, new Recorder(false));
        root.tearDown();
        assertNull(helperField().get(root));
        // A second tearDown with no helper does nothing, so the record holds one tearDown.
        root.tearDown();
        assertEquals("[helper tearDown]", seen.toString());
        // After tearDown the root can be initialised again.
        root.initialize();
        assertNotNull(helperField().get(root));
    }

    @Test
    public void touchesAndDisallowInterceptGoThroughTheHelperFirst() throws Exception {
        // The helper field starts empty after startApp, so the child alone handles the touch.
        assertTrue(touch());
        assertEquals("[child touch]", seen.toString());
        seen.clear();
        helperField().set(root, new Recorder(false));
        assertTrue(touch());
        root.requestDisallowInterceptTouchEvent(true);
        // A helper that does not consume sees the touch first, then the child does, and the helper
        // also gets the disallow-intercept request.
        assertEquals("[helper touch, child touch, helper disallow true]", seen.toString());
        seen.clear();
        helperField().set(root, new Recorder(true));
        assertTrue(touch());
        // A consuming helper takes the touch and the child never sees it.
        assertEquals("[helper touch]", seen.toString());
    }

    @Test
    public void theGateOffLeavesTheHelperOut() throws Exception {
        // With the property set, initialize leaves the helper null, and even a helper set by
        // reflection is bypassed.
        System.setProperty("safedk.disabled", "com.facebook.react");
        root.initialize();
        assertNull(helperField().get(root));
        helperField().set(root, new Recorder(true));
        // The touch still reaches the views but counts as not handled.
        assertFalse(touch());
        root.requestDisallowInterceptTouchEvent(true);
        root.tearDown();
        // Neither the touch, the disallow request nor tearDown reached the helper.
        assertEquals("[child touch]", seen.toString());
        root.measure(View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        // With the property set, measuring gives width 0 instead of the 50 asked for.
        assertEquals(0, root.getMeasuredWidth());
    }
}
