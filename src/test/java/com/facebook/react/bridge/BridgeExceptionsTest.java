package com.facebook.react.bridge;

import android.view.View;

import com.facebook.react.uimanager.IllegalViewOperationException;
import com.solravel.start.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class BridgeExceptionsTest {

    @Before
    @After
    public void restore() {
        System.clearProperty("safedk.disabled");
        System.clearProperty("codepush.bundle");
    }

    @Test
    public void wrongCallsFromJsPrintTheExceptionMessages() throws Exception {
        String out = AppHost.runBundle("DeviceManagerAndroid.getDeviceUuid(1)\n"
                + "UIManager.updateView(\"x\", \"SimpleWebView\", null)\n"
                + "UIManager.updateView(99, \"SimpleWebView\", {})\n"
                + "UIManager.dispatchViewManagerCommand(98, 1, [])\n"
                + "UIManager.createView(5, \"NoView\", 1, {})\n"
                + "NoModule.call()\n", null);
        assertEquals("event onResume null\n"
                + "error line 1: DeviceManagerAndroid.getDeviceUuid got 1 arguments, expected 0\n"
                + "error line 2: UIManager.updateView argument 1: expected int, got \"x\"\n"
                + "error line 3: Trying to resolve view with tag 99 which doesn't exist\n"
                + "error line 4: Trying to resolve view with tag 98 which doesn't exist\n"
                + "error line 5: No ViewManager defined for class NoView\n"
                + "error line 6: No native module NoModule\n"
                + "event onPause null\n", out);
    }

    @Test
    public void theGateReplacesMessageCauseAndView() {
        View view = new View(RuntimeEnvironment.getApplication());
        Throwable cause = new RuntimeException("cause");
        IllegalViewOperationException open = new IllegalViewOperationException("m", view, cause);
        assertSame(view, open.getView());
        assertSame(cause, open.getCause());
        assertSame(cause, new JSApplicationIllegalArgumentException("m", cause).getCause());

        System.setProperty("safedk.disabled", "com.facebook.react");
        String notice = "SafeDK: SDK com.facebook.react has been disabled";
        assertEquals(notice, new NativeArgumentsParseException("m").getMessage());
        assertEquals(notice, new JSApplicationIllegalArgumentException("m").getMessage());
        assertEquals(notice, new JSApplicationCausedNativeException("m").getMessage());
        assertNull(new NativeArgumentsParseException("m", cause).getCause());
        assertNull(new JSApplicationIllegalArgumentException("m", cause).getCause());
        IllegalViewOperationException closed = new IllegalViewOperationException("m", view, cause);
        assertEquals(notice, closed.getMessage());
        assertNull(closed.getCause());
        assertEquals(notice, new IllegalViewOperationException("m").getMessage());
        // A disabled SDK hands out a fresh placeholder view, never the stored one.
        assertNotSame(view, closed.getView());
        System.clearProperty("safedk.disabled");
        assertNull(closed.getView());
    }
}
