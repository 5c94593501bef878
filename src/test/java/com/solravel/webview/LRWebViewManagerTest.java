/*
 * Tests the SimpleWebView manager through PausedRun, which runs UIManager.createView lines from a
 * JS bundle and then passes the activity to a callback, where WebViews are found by tag and
 * inspected through Robolectric shadows. The host prints each view's load keyed by its tag, and
 * the tests match those lines and the events sent back to JS. The last test uses the WebViewClient
 * on its own to check which URL schemes it takes over.
 */
package com.solravel.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solravel.PausedRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LRWebViewManagerTest {

    /**
     * Expected load after a page finishes with messaging on: it keeps the page's postMessage as
     * originalPostMessage and routes postMessage through the __LR_SIMPLE_WEB_VIEW_BRIDGE interface
     * as a string.
     */
    private static final String BRIDGE_JS = "javascript:(window.originalPostMessage = window.postMessage,"
            + "window.postMessage = function(data) {__LR_SIMPLE_WEB_VIEW_BRIDGE.postMessage(String(data));})";

    @Test
    public void sourcesLoadAsJsAsks() throws Exception {
        // One-element array so the callback can hand its value back.
        String[] userAgent = new String[1];
        // Six views: a URI with headers, a POST, HTML with and without a base URL, a null source
        // and an explicit GET.
        String out = PausedRun.run(
                "UIManager.createView(11, \"SimpleWebView\", 1, {\"source\": {\"uri\": \"https://example.org/a\","
                        + " \"headers\": {\"X-A\": \"1\", \"User-Agent\": \"UA1\"}}})\n"
                        + "UIManager.createView(12, \"SimpleWebView\", 1, {\"source\": {\"uri\": \"https://example.org/p\","
                        + " \"method\": \"POST\", \"body\": \"a=1\"}})\n"
                        + "UIManager.createView(13, \"SimpleWebView\", 1, {\"source\": {\"html\": \"<p>hi</p>\","
                        + " \"baseUrl\": \"https://b.org/\"}})\n"
                        + "UIManager.createView(14, \"SimpleWebView\", 1, {\"source\": {\"html\": \"<p>x</p>\"}})\n"
                        + "UIManager.createView(15, \"SimpleWebView\", 1, {\"source\": null})\n"
                        + "UIManager.createView(16, \"SimpleWebView\", 1, {\"source\": {\"uri\": \"https://example.org/g\","
                        + " \"method\": \"GET\"}})\n",
                a -> userAgent[0] = ((WebView) a.findViewById(11)).getSettings().getUserAgentString());
        // The User-Agent header is taken out and set on the settings instead; only X-A is passed
        // on as a header.
        assertTrue(out, out.contains("host: webview 11 url https://example.org/a {X-A=1}\n"));
        assertEquals("UA1", userAgent[0]);
        // A POST is not printed as a url load; it goes through postUrl, which appears under the
        // SafeDK log tag.
        assertFalse(out, out.contains("host: webview 12 url"));
        assertTrue(ShadowLog.getLogsForTag("SafeDK").stream()
                .anyMatch(l -> l.msg.equals("WebView.postUrl https://example.org/p")));
        assertTrue(out, out.contains("host: webview 13 data <p>hi</p> base https://b.org/\n"));
        assertTrue(out, out.contains("host: webview 14 data <p>x</p>\n"));
        // A null source loads about:blank with null headers.
        assertTrue(out, out.contains("host: webview 15 url about:blank null\n"));
        // An explicit GET is a plain URL load with an empty header map.
        assertTrue(out, out.contains("host: webview 16 url https://example.org/g {}\n"));
    }

    @Test
    public void pageEventsAndMessagesReachJs() throws Exception {
        // Slots: the URL loaded after the messaging view's finish, the URL loaded after the plain
        // view's finish, and the plain view's bridge interface.
        String[] loaded = new String[3];
        // View 11 has messaging on and view 12 has it off; both inject go().
        String out = PausedRun.run(
                "UIManager.createView(11, \"SimpleWebView\", 1, {\"source\": {\"html\": \"<p>hi</p>\"},"
                        + " \"injectedJavaScript\": \"go()\", \"messagingEnabled\": true})\n"
                        + "UIManager.createView(12, \"SimpleWebView\", 1, {\"source\": {\"html\": \"<p>hi</p>\"},"
                        + " \"injectedJavaScript\": \"go()\"})\n",
                a -> {
                    WebView web = a.findViewById(11);
                    WebViewClient client = shadowOf(web).getWebViewClient();
                    // Start and finish of a first page; the finish loads BRIDGE_JS into the
                    // messaging view.
                    client.onPageStarted(web, "https://p.org/1", null);
                    client.onPageFinished(web, "https://p.org/1");
                    loaded[0] = shadowOf(web).getLastLoadedUrl();
                    // An error on the second page, followed by its finish, which must then not be
                    // reported.
                    client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "down", "https://p.org/2");
                    client.onPageFinished(web, "https://p.org/2");
                    WebView plain = a.findViewById(12);
                    // Without messaging, the finish loads the injected script wrapped in a
                    // function.
                    shadowOf(plain).getWebViewClient().onPageFinished(plain, "https://p.org/3");
                    loaded[1] = shadowOf(plain).getLastLoadedUrl();
                    Object bridge = shadowOf(web).getJavascriptInterface("__LR_SIMPLE_WEB_VIEW_BRIDGE");
                    loaded[2] = String.valueOf(shadowOf(plain).getJavascriptInterface("__LR_SIMPLE_WEB_VIEW_BRIDGE"));
                    try {
                        // The bridge's postMessage is called reflectively, as page script would
                        // call it; the message should reach JS as topMessage for view 11.
                        Method post = bridge.getClass().getMethod("postMessage", String.class);
                        post.setAccessible(true);
                        post.invoke(bridge, "hello");
                    } catch (ReflectiveOperationException e) {
                        // Rethrown as an assertion so a reflection failure fails the test.
                        throw new AssertionError(e);
                    }
                });
        assertTrue(out, out.contains("event 11 topLoadingStart {\"target\":11,\"url\":\"https://p.org/1\","));
        assertTrue(out, out.contains("event 11 topLoadingFinish {\"target\":11,\"url\":\"https://p.org/1\","));
        assertEquals(BRIDGE_JS, loaded[0]);
        assertTrue(out, out.contains("event 11 topLoadingError {\"target\":11,\"url\":\"https://p.org/2\","
                + "\"loading\":false,"));
        // ERROR_HOST_LOOKUP reaches JS as its numeric code -2 with the given description.
        assertTrue(out, out.contains(",\"code\":-2,\"description\":\"down\"}"));
        // After an error, the finish of that same URL is not sent.
        assertFalse(out, out.contains("topLoadingFinish {\"target\":11,\"url\":\"https://p.org/2\""));
        assertEquals("javascript:(function() {\ngo();\n})();", loaded[1]);
        // No bridge interface is added when messaging is off.
        assertEquals("null", loaded[2]);
        assertTrue(out, out.contains("event 11 topMessage {\"data\":\"hello\"}\n"));
    }

    @Test
    public void aDroppedViewIsDestroyed() throws Exception {
        boolean[] destroyed = new boolean[1];
        PausedRun.run("UIManager.createView(11, \"SimpleWebView\", 1, {\"source\": {\"html\": \"<p>hi</p>\"}})\n", a -> {
            WebView web = a.findViewById(11);
            // A new manager instance is used, so destroying the view does not depend on state kept
            // from createView.
            new LRWebViewManager().onDropViewInstance(web);
            destroyed[0] = shadowOf(web).wasDestroyCalled();
        });
        assertTrue(destroyed[0]);
    }

    @Test
    public void onlyWebSchemesLoadInTheView() {
        // The client is built alone with the application context, without a view.
        WebViewClient client = new LRWebViewManager.LRWebViewClient(RuntimeEnvironment.getApplication());
        for (String url : new String[]{"http://a", "https://a", "file:///a", "market://details?id=a"}) {
            // Web, file and market URLs are not overridden; a null WebView suffices since the
            // result depends on the URL alone.
            assertFalse(url, client.shouldOverrideUrlLoading(null, url));
        }
        // tel: and intent: URLs are taken over, returning true so the WebView does not load them.
        assertTrue(client.shouldOverrideUrlLoading(null, "tel:123"));
        assertTrue(client.shouldOverrideUrlLoading(null, "intent://a"));
    }
}
