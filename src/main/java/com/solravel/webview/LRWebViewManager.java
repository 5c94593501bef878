/*
 * Exposes an Android WebView to React Native as the native view "SimpleWebView". Its props choose
 * what to load, which script runs after each page, and whether page script may post messages back.
 * createViewInstance builds a ReactWebView and gives it an LRWebViewClient. The client turns page
 * start, finish and error callbacks into loading events, and ReactWebView turns bridge messages
 * into message events; both send them through the static dispatchEvent to the UIManagerModule's
 * event dispatcher. Most calls into React Native types go through safedk_ wrappers, which log the
 * call, skip it with a default result while DexBridge reports com.facebook.react disabled, and
 * otherwise time it with StartTimeStats.
 */
package com.solravel.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.EventDispatcher;
import com.facebook.react.views.webview.events.TopLoadingErrorEvent;
import com.facebook.react.views.webview.events.TopLoadingFinishEvent;
import com.facebook.react.views.webview.events.TopLoadingStartEvent;
import com.facebook.react.views.webview.events.TopMessageEvent;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.internal.partials.ReactNativeNetworkBridge;
import com.safedk.android.utils.Logger;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Locale;

import javax.annotation.Nullable;

public class LRWebViewManager extends SimpleViewManager<WebView> {
    /**
     * Same value as REACT_CLASS.
     */
    public static final String TAG = "SimpleWebView";
    /**
     * Registered name returned by getName; the JavaScript side must use exactly this string to
     * mount the view.
     */
    public static final String REACT_CLASS = "SimpleWebView";
    /**
     * WebView that holds the injected script and the messaging flag. It listens to host lifecycle
     * only to destroy itself when the host is destroyed.
     */
    protected static class ReactWebView extends WebView implements LifecycleEventListener {
        /**
         * Script run by callInjectedJavaScript after each successful page finish; null or empty
         * means nothing runs.
         */
        private @Nullable String injectedJS;
        /**
         * Tracks whether the JavaScript interface is currently registered, so setMessagingEnabled
         * can tell a real change from a repeated prop value.
         */
        private boolean messagingEnabled = false;

        /**
         * Object registered under BRIDGE_NAME; page script reaches it through the
         * window.postMessage override that linkBridge installs.
         */
        private class ReactWebViewBridge {
            ReactWebView mWebView;

            ReactWebViewBridge(ReactWebView webView) {
                mWebView = webView;
            }

            /**
             * Only methods annotated this way are callable from page script; it forwards the
             * string to the owning view's onMessage.
             */
            @JavascriptInterface
            public void postMessage(String message) {
                mWebView.onMessage(message);
            }
        }

        public ReactWebView(ThemedReactContext reactContext) {
            super(reactContext);
        }

        @Override
        public void onHostResume() {
            // Do nothing
        }

        @Override
        public void onHostPause() {
            // Do nothing
        }

        @Override
        public void onHostDestroy() {
            // Ties the WebView's teardown to the host: after this, no client callbacks fire and
            // the view is destroyed.
            cleanupCallbacksAndDestroy();
        }

        public void setInjectedJavaScript(@Nullable String js) {
            injectedJS = js;
        }

        /**
         * Called for the messagingEnabled prop. Enabling registers the bridge object and patches
         * the current page at once, because the page may already be loaded.
         */
        public void setMessagingEnabled(boolean enabled) {
            // A repeated value returns early, so the interface is never added twice for one
            // enable.
            if (messagingEnabled == enabled) {
                return;
            }

            messagingEnabled = enabled;
            if (enabled) {
                // The same BRIDGE_NAME string is used in linkBridge's script, so the two must stay
                // in step.
                addJavascriptInterface(new ReactWebViewBridge(this), BRIDGE_NAME);
                linkBridge();
            } else {
                removeJavascriptInterface(BRIDGE_NAME);
            }
        }

        /**
         * Runs injectedJS inside an immediately invoked function, so its local variables stay out
         * of the page's global scope. With injectedJS "a()" the loaded URL is
         * "javascript:(function() {\na();\n})();". Nothing runs if JavaScript is disabled or the
         * script is null or empty.
         */
        public void callInjectedJavaScript() {
            if (getSettings().getJavaScriptEnabled() &&
              injectedJS != null &&
              !TextUtils.isEmpty(injectedJS)) {
                loadUrl("javascript:(function() {\n" + injectedJS + ";\n})();");
            }
        }

        /**
         * Saves the page's own window.postMessage as window.originalPostMessage, then replaces it
         * with a function that converts its argument with String() and hands it to the bridge
         * object. Each new page gets a fresh window, so this has to be repeated after every page
         * finish; it does nothing while messaging is off.
         */
        public void linkBridge() {
            if (messagingEnabled) {
                loadUrl("javascript:(" +
                  "window.originalPostMessage = window.postMessage," +
                  "window.postMessage = function(data) {" +
                  BRIDGE_NAME + ".postMessage(String(data));" +
                  "}" +
                  ")");
            }
        }

        /**
         * Wraps the message with this view's id in a TopMessageEvent and sends it through the
         * dispatch wrapper to the JavaScript side.
         */
        public void onMessage(String message) {
            safedk_LRWebViewManager_access$000_2b1288081d7cdb66ad7cb8c75e6ff08a(this,
                    safedk_TopMessageEvent_init_3723e6fcd4ac55fc2b4721b1b81e8851(getId(), message));
        }

        /**
         * The client is cleared before destroy() so no later page callback reaches
         * LRWebViewClient, which casts the view and dispatches events for it. Called from both
         * onHostDestroy and onDropViewInstance.
         */
        private void cleanupCallbacksAndDestroy() {
            setWebViewClient(null);
            destroy();
        }

        /**
         * Static dispatch helper for ReactWebView. It does nothing while com.facebook.react is
         * disabled, so a null event from the event wrapper is never dispatched; otherwise it times
         * the call to LRWebViewManager.dispatchEvent.
         */
        public static void safedk_LRWebViewManager_access$000_2b1288081d7cdb66ad7cb8c75e6ff08a(WebView webView, Event event) {
            Logger.d("ReactNative|SafeDK: Call> Lcom/solravel/webview/LRWebViewManager;->access$000(Landroid/webkit/WebView;Lcom/facebook/react/uimanager/events/Event;)V");
            if (!DexBridge.isSDKEnabled("com.facebook.react")) {
                return;
            }
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.facebook.react",
                    "Lcom/solravel/webview/LRWebViewManager;->access$000(Landroid/webkit/WebView;Lcom/facebook/react/uimanager/events/Event;)V");
            LRWebViewManager.dispatchEvent(webView, event);
            instance.stopMeasure("Lcom/solravel/webview/LRWebViewManager;->access$000(Landroid/webkit/WebView;Lcom/facebook/react/uimanager/events/Event;)V");
        }

        /**
         * Returns null without building an event while com.facebook.react is disabled; otherwise
         * times the TopMessageEvent constructor.
         */
        public static TopMessageEvent safedk_TopMessageEvent_init_3723e6fcd4ac55fc2b4721b1b81e8851(int viewId, String message) {
            Logger.d("ReactNative|SafeDK: Call> Lcom/facebook/react/views/webview/events/TopMessageEvent;-><init>(ILjava/lang/String;)V");
            if (!DexBridge.isSDKEnabled("com.facebook.react")) {
                return null;
            }
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.facebook.react",
                    "Lcom/facebook/react/views/webview/events/TopMessageEvent;-><init>(ILjava/lang/String;)V");
            TopMessageEvent event = new TopMessageEvent(viewId, message);
            instance.stopMeasure("Lcom/facebook/react/views/webview/events/TopMessageEvent;-><init>(ILjava/lang/String;)V");
            return event;
        }
    }
    /**
     * Page callbacks for a ReactWebView. The onPageFinished cast assumes the view is a
     * ReactWebView, which createViewInstance guarantees. mLastLoadFailed is the only state shared
     * across callbacks.
     */
    protected static class LRWebViewClient extends WebViewClient {
        private static final String TAG = "LRWebViewClient";
        private Context mContext;
        /**
         * Reset to false in onPageStarted and set to true in onReceivedError. It suppresses the
         * finish work for a failed load and forces "loading" false in events.
         */
        private boolean mLastLoadFailed = false;

        public LRWebViewClient(Context context) {
            mContext = context;
        }

        /**
         * For a page with no error since its start, the steps run in order: injected script,
         * bridge link, then the finish event, so the page is prepared before JavaScript learns it
         * has loaded. A page that hit onReceivedError gets none of these.
         */
        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            if (!mLastLoadFailed) {
                ((ReactWebView) webView).callInjectedJavaScript();
                ((ReactWebView) webView).linkBridge();
                emitFinishEvent(webView, url);
            }
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only http, https, file and market URLs are loaded by the view; other schemes are not loaded
            return !url.startsWith("http://")
              && !url.startsWith("https://")
              && !url.startsWith("file://")
              && !url.startsWith("market://");
        }
        /**
         * Begins a new load: the failure flag from the previous page is cleared before the start
         * event is built, so that event's "loading" comes from progress alone.
         */
        @Override
        public void onPageStarted(WebView webView, String url, android.graphics.Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
            mLastLoadFailed = false;

            safedk_LRWebViewManager_access$000_2b1288081d7cdb66ad7cb8c75e6ff08a(
              webView,
              safedk_TopLoadingStartEvent_init_5439220ab01e272293ae9ede6607b28b(
                webView.getId(),
                createWebViewEvent(webView, url)));
        }
        /**
         * Flags the failure first, so createWebViewEvent reports "loading" as false and the
         * following onPageFinished skips its work. It then adds "code" and "description" to the
         * usual fields and sends a TopLoadingErrorEvent.
         */
        @Override
        public void onReceivedError(
          WebView webView,
          int errorCode,
          String description,
          String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            mLastLoadFailed = true;

            // The map is built against failingUrl rather than the view's current URL.
            WritableMap event = createWebViewEvent(webView, failingUrl);
            safedk_WritableMap_putDouble_ad2b7d326b5c1ae871d9d3ebe373f7aa(event, "code", errorCode);
            safedk_WritableMap_putString_6eb8c1f81230c865a87b3d0069613a7e(event, "description", description);

            safedk_LRWebViewManager_access$000_2b1288081d7cdb66ad7cb8c75e6ff08a(
              webView,
              safedk_TopLoadingErrorEvent_init_58151847baa9e0b5a40ff074dcc6e50c(
                webView.getId(),
                event));
        }
        /**
         * Sent only from onPageFinished, and only when the load did not fail.
         */
        private void emitFinishEvent(WebView webView, String url) {
            safedk_LRWebViewManager_access$000_2b1288081d7cdb66ad7cb8c75e6ff08a(
              webView,
              safedk_TopLoadingFinishEvent_init_8d08dceb83428230eb97c6b4b4eec18a(
                webView.getId(),
                createWebViewEvent(webView, url)));
        }
        /**
         * Common payload for start, finish and error events: view id as "target", url, title, and
         * both navigation flags.
         */
        private WritableMap createWebViewEvent(WebView webView, String url) {
            WritableMap event = safedk_Arguments_createMap_47b262859da21166438c6ffdd170f235();
            safedk_WritableMap_putDouble_ad2b7d326b5c1ae871d9d3ebe373f7aa(event, "target", webView.getId());
            safedk_WritableMap_putString_6eb8c1f81230c865a87b3d0069613a7e(event, "url", url);
            // "loading" is true only if no error was seen and progress is below 100. For example,
            // progress 60 with no error gives true, progress 100 gives false, and any error gives
            // false whatever the progress.
            safedk_WritableMap_putBoolean_67934040b92bb9e25f123c6eaed1ee0d(event, "loading",
                    !mLastLoadFailed && webView.getProgress() != 100);
            safedk_WritableMap_putString_6eb8c1f81230c865a87b3d0069613a7e(event, "title", webView.getTitle());
            safedk_WritableMap_putBoolean_67934040b92bb9e25f123c6eaed1ee0d(event, "canGoBack", webView.canGoBack());
            safedk_WritableMap_putBoolean_67934040b92bb9e25f123c6eaed1ee0d(event, "canGoForward", webView.canGoForward());

            return event;
        }

        /**
         * Returns null while com.facebook.react is disabled. The put wrappers then return before
         * touching the map, so the null map is never dereferenced on that path.
         */
        public static WritableMap safedk_Arguments_createMap_47b262859da21166438c6ffdd170f235() {
            Logger.d("ReactNative|SafeDK: Call> Lcom/facebook/react/bridge/Arguments;->createMap()Lcom/facebook/react/bridge/WritableMap;");
            if (!DexBridge.isSDKEnabled("com.facebook.react")) {
                return null;
            }
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.facebook.react",
                    "Lcom/facebook/react/bridge/Arguments;->createMap()Lcom/facebook/react/bridge/WritableMap;");
            WritableMap map = Arguments.createMap();
            instance.stopMeasure("Lcom/facebook/react/bridge/Arguments;->createMap()Lcom/facebook/react/bridge/WritableMap;");
            return map;
        }

        /**
         * Same dispatch helper as ReactWebView's, declared again here for the client's callbacks.
         */
        public static void safedk_LRWebViewManager_access$000_2b1288081d7cdb66ad7cb8c75e6ff08a(WebView webView, Event event) {
            Logger.d("ReactNative|SafeDK: Call> Lcom/solravel/webview/LRWebViewManager;->access$000(Landroid/webkit/WebView;Lcom/facebook/react/uimanager/events/Event;)V");
            if (!DexBridge.isSDKEnabled("com.facebook.react")) {
                return;
            }
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.facebook.react",
                    "Lcom/solravel/webview/LRWebViewManager;->access$000(Landroid/webkit/WebView;Lcom/facebook/react/uimanager/events/Event;)V");
            LRWebViewManager.dispatchEvent(webView, event);
            instance.stopMeasure("Lcom/solravel/webview/LRWebViewManager;->access$000(Landroid/webkit/WebView;Lcom/facebook/react/uimanager/events/Event;)V");
        }

        /**
         * Like the other event wrappers, returns null instead of constructing while
         * com.facebook.react is disabled.
         */
        public static TopLoadingErrorEvent safedk_TopLoadingErrorEvent_init_58151847baa9e0b5a40ff074dcc6e50c(int viewId,
                WritableMap eventData) {
            Logger.d("ReactNative|SafeDK: Call> Lcom/facebook/react/views/webview/events/TopLoadingErrorEvent;-><init>(ILcom/facebook/react/bridge/WritableMap;)V");
            if (!DexBridge.isSDKEnabled("com.facebook.react")) {
                return null;
            }
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.facebook.react",
                    "Lcom/facebook/react/views/webview/events/TopLoadingErrorEvent;-><init>(ILcom/facebook/react/bridge/WritableMap;)V");
            TopLoadingErrorEvent event = new TopLoadingErrorEvent(viewId, eventData);
            instance.stopMeasure("Lcom/facebook/react/views/webview/events/TopLoadingErrorEvent;-><init>(ILcom/facebook/react/bridge/WritableMap;)V");
            return event;
        }

        public static TopLoadingFinishEvent safedk_TopLoadingFinishEvent_init_8d08dceb83428230eb97c6b4b4eec18a(int viewId,
                WritableMap eventData) {
            Logger.d("ReactNative|SafeDK: Call> Lcom/facebook/react/views/webview/events/TopLoadingFinishEvent;-><init>(ILcom/facebook/react/bridge/WritableMap;)V");
            if (!DexBridge.isSDKEnabled("com.facebook.react")) {
                return null;
            }
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.facebook.react",
                    "Lcom/facebook/react/views/webview/events/TopLoadingFinishEvent;-><init>(ILcom/facebook/react/bridge/WritableMap;)V");
            TopLoadingFinishEvent event = new TopLoadingFinishEvent(viewId, eventData);
            instance.stopMeasure("Lcom/facebook/react/views/webview/events/TopLoadingFinishEvent;-><init>(ILcom/facebook/react/bridge/WritableMap;)V");
            return event;
        }

        public static TopLoadingStartEvent safedk_TopLoadingStartEvent_init_5439220ab01e272293ae9ede6607b28b(int viewId,
                WritableMap eventData) {
            Logger.d("ReactNative|SafeDK: Call> Lcom/facebook/react/views/webview/events/TopLoadingStartEvent;-><init>(ILcom/facebook/react/bridge/WritableMap;)V");
            if (!DexBridge.isSDKEnabled("com.facebook.react")) {
                return null;
            }
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.facebook.react",
                    "Lcom/facebook/react/views/webview/events/TopLoadingStartEvent;-><init>(ILcom/facebook/react/bridge/WritableMap;)V");
            TopLoadingStartEvent event = new TopLoadingStartEvent(viewId, eventData);
            instance.stopMeasure("Lcom/facebook/react/views/webview/events/TopLoadingStartEvent;-><init>(ILcom/facebook/react/bridge/WritableMap;)V");
            return event;
        }

        /**
         * The put wrappers return before using map or value while com.facebook.react is disabled,
         * so in that state the event map stays empty or null.
         */
        public static void safedk_WritableMap_putBoolean_67934040b92bb9e25f123c6eaed1ee0d(WritableMap map, String key,
                boolean value) {
            Logger.d("ReactNative|SafeDK: Call> Lcom/facebook/react/bridge/WritableMap;->putBoolean(Ljava/lang/String;Z)V");
            if (!DexBridge.isSDKEnabled("com.facebook.react")) {
                return;
            }
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.facebook.react",
                    "Lcom/facebook/react/bridge/WritableMap;->putBoolean(Ljava/lang/String;Z)V");
            map.putBoolean(key, value);
            instance.stopMeasure("Lcom/facebook/react/bridge/WritableMap;->putBoolean(Ljava/lang/String;Z)V");
        }

        public static void safedk_WritableMap_putDouble_ad2b7d326b5c1ae871d9d3ebe373f7aa(WritableMap map, String key,
                double value) {
            Logger.d("ReactNative|SafeDK: Call> Lcom/facebook/react/bridge/WritableMap;->putDouble(Ljava/lang/String;D)V");
            if (!DexBridge.isSDKEnabled("com.facebook.react")) {
                return;
            }
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.facebook.react",
                    "Lcom/facebook/react/bridge/WritableMap;->putDouble(Ljava/lang/String;D)V");
            map.putDouble(key, value);
            instance.stopMeasure("Lcom/facebook/react/bridge/WritableMap;->putDouble(Ljava/lang/String;D)V");
        }

        public static void safedk_WritableMap_putString_6eb8c1f81230c865a87b3d0069613a7e(WritableMap map, String key,
                String value) {
            Logger.d("ReactNative|SafeDK: Call> Lcom/facebook/react/bridge/WritableMap;->putString(Ljava/lang/String;Ljava/lang/String;)V");
            if (!DexBridge.isSDKEnabled("com.facebook.react")) {
                return;
            }
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.facebook.react",
                    "Lcom/facebook/react/bridge/WritableMap;->putString(Ljava/lang/String;Ljava/lang/String;)V");
            map.putString(key, value);
            instance.stopMeasure("Lcom/facebook/react/bridge/WritableMap;->putString(Ljava/lang/String;Ljava/lang/String;)V");
        }
    }
    /**
     * Charset passed with HTML_MIME_TYPE when setSource loads an inline "html" string.
     */
    private static final String HTML_ENCODING = "UTF-8";
    private static final String HTML_MIME_TYPE = "text/html; charset=utf-8";
    /**
     * Loaded whenever the source is null or has neither "html" nor "uri".
     */
    private static final String BLANK_URL = "about:blank";
    /**
     * Compared with equals, so only the exact upper-case method "POST" takes the post path; "post"
     * is loaded as a GET.
     */
    private static final String HTTP_METHOD_POST = "POST";
    /**
     * Global name of the bridge object in page script; both addJavascriptInterface and the
     * linkBridge script use it.
     */
    private static final String BRIDGE_NAME = "__LR_SIMPLE_WEB_VIEW_BRIDGE";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    /**
     * Registers the new view as a lifecycle listener so host destruction tears it down, then
     * attaches a fresh client per view, since each client keeps its own failure flag. JavaScript
     * is turned on here, which callInjectedJavaScript checks before running.
     */
    @Override
    public WebView createViewInstance(ThemedReactContext reactContext) {
        ReactWebView webView = new ReactWebView(reactContext);
        safedk_ThemedReactContext_addLifecycleEventListener_b4fc0394d847d6bf4fe67bb2293bdf22(reactContext, webView);

        webView.setWebViewClient(new LRWebViewClient(reactContext));

        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        return webView;
    }

    /**
     * Undoes createViewInstance: removes the lifecycle listener so a later host destroy does not
     * reach a dropped view, then clears the client and destroys the WebView.
     */
    @Override
    public void onDropViewInstance(WebView webView) {
        super.onDropViewInstance(webView);
        ((ThemedReactContext) webView.getContext()).removeLifecycleEventListener((ReactWebView) webView);
        ((ReactWebView) webView).cleanupCallbacksAndDestroy();
    }

    /**
     * Chooses what to load in priority order: "html" wins over "uri", and a null source or one
     * with neither key loads about:blank. While com.facebook.react is disabled, every hasKey
     * wrapper returns false, so the method always ends at the about:blank load.
     */
    @ReactProp(name = "source")
    public void setSource(WebView view, @Nullable ReadableMap source) {
        if (source != null) {
            if (safedk_ReadableMap_hasKey_b298de3b95e71fff5c03abf2455a67dc(source, "html")) {
                String html = safedk_ReadableMap_getString_c4f377fc356b89713d27fd4456889dc0(source, "html");
                // With "baseUrl", relative links in the HTML resolve against it; the final null is
                // the history URL. Without it, the HTML is loaded as plain data.
                if (safedk_ReadableMap_hasKey_b298de3b95e71fff5c03abf2455a67dc(source, "baseUrl")) {
                    ReactNativeNetworkBridge.webviewLoadDataWithBaseURL(
                      view,
                      safedk_ReadableMap_getString_c4f377fc356b89713d27fd4456889dc0(source, "baseUrl"),
                      html,
                      HTML_MIME_TYPE,
                      HTML_ENCODING,
                      null);
                } else {
                    ReactNativeNetworkBridge.webviewLoadData(view, html, HTML_MIME_TYPE, HTML_ENCODING);
                }
                // Returning here keeps the "uri" and about:blank branches from replacing the HTML
                // just loaded.
                return;
            }
            if (safedk_ReadableMap_hasKey_b298de3b95e71fff5c03abf2455a67dc(source, "uri")) {
                String url = safedk_ReadableMap_getString_c4f377fc356b89713d27fd4456889dc0(source, "uri");
                String previousUrl = view.getUrl();
                // Skips reloading when the view already shows this URL, so a re-render that passes
                // the same source does not restart the page. A null current URL, as before the
                // first load, never matches.
                if (previousUrl != null && previousUrl.equals(url)) {
                    return;
                }
                if (safedk_ReadableMap_hasKey_b298de3b95e71fff5c03abf2455a67dc(source, "method")) {
                    String method = safedk_ReadableMap_getString_c4f377fc356b89713d27fd4456889dc0(source, "method");
                    byte[] postData = null;
                    // Only POST is handled specially; any other value of "method" falls through to
                    // the GET path below with headers.
                    if (method.equals(HTTP_METHOD_POST)) {
                        if (safedk_ReadableMap_hasKey_b298de3b95e71fff5c03abf2455a67dc(source, "body")) {
                            String body = safedk_ReadableMap_getString_c4f377fc356b89713d27fd4456889dc0(source, "body");
                            try {
                                // The body is encoded as UTF-8. If that charset is reported
                                // unsupported, the platform default charset is used instead.
                                postData = body.getBytes("UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                postData = body.getBytes();
                            }
                        }
                        // A POST without "body" still posts, with an empty payload.
                        if (postData == null) {
                            postData = new byte[0];
                        }
                        ReactNativeNetworkBridge.webviewPostUrl(view, url, postData);
                        return;
                    }
                }
                // Headers are only applied on the GET path; the POST branch above has already
                // returned.
                HashMap<String, String> headerMap = new HashMap<>();
                if (safedk_ReadableMap_hasKey_b298de3b95e71fff5c03abf2455a67dc(source, "headers")) {
                    ReadableMap headers = safedk_ReadableMap_getMap_a42f286d77166a650b016a4bec5bf817(source, "headers");
                    ReadableMapKeySetIterator iterator = safedk_ReadableMap_keySetIterator_137dc8a8ce89c471ec4cff0e3e7adde5(headers);
                    while (safedk_ReadableMapKeySetIterator_hasNextKey_ae826d1606aa5f360ec9b514f58cc7b1(iterator)) {
                        String key = safedk_ReadableMapKeySetIterator_nextKey_eb81f6ee95de8893f4ee44ca8d884daa(iterator);
                        // The key is compared in lower case with a fixed locale, so "User-Agent"
                        // or "USER-AGENT" also match. That header sets the WebView's user agent
                        // setting, which also affects later requests, instead of being sent as a
                        // request header for this load.
                        if ("user-agent".equals(key.toLowerCase(Locale.ENGLISH))) {
                            if (view.getSettings() != null) {
                                view.getSettings().setUserAgentString(
                                        safedk_ReadableMap_getString_c4f377fc356b89713d27fd4456889dc0(headers, key));
                            }
                        } else {
                            headerMap.put(key, safedk_ReadableMap_getString_c4f377fc356b89713d27fd4456889dc0(headers, key));
                        }
                    }
                }
                // The header map may be empty when "headers" is absent or holds only a user agent.
                ReactNativeNetworkBridge.webviewLoadUrl(view, url, headerMap);
                return;
            }
        }
        // Reached for a null source or one with neither "html" nor "uri".
        ReactNativeNetworkBridge.webviewLoadUrl(view, BLANK_URL);
    }

    /**
     * Stores the script only. It first runs on the next successful onPageFinished, not on the page
     * already loaded.
     */
    @ReactProp(name = "injectedJavaScript")
    public void setInjectedJavaScript(WebView view, @Nullable String injectedJavaScript) {
        ((ReactWebView) view).setInjectedJavaScript(injectedJavaScript);
    }

    /**
     * Unlike the injected script, enabling takes effect on the current page, because
     * setMessagingEnabled calls linkBridge immediately.
     */
    @ReactProp(name = "messagingEnabled")
    public void setMessagingEnabled(WebView view, boolean enabled) {
        ((ReactWebView) view).setMessagingEnabled(enabled);
    }

    /**
     * Finds the UIManagerModule through the view's context, which must be a ReactContext as
     * created in createViewInstance, and hands the event to its dispatcher. Each step goes through
     * a wrapper, so while com.facebook.react is disabled the chain yields null and the event is
     * dropped.
     */
    private static void dispatchEvent(WebView webView, Event event) {
        safedk_EventDispatcher_dispatchEvent_406a8d4afbb5006a47b72da38468f4c8(
                safedk_UIManagerModule_getEventDispatcher_154b54a397de95e4f9fa38345c91bf41(
                        (UIManagerModule) safedk_ReactContext_getNativeModule_bc2eb4a62703cae13df075c3ada2daca(
                                (ReactContext) webView.getContext(), UIManagerModule.class)),
                event);
    }

    // SafeDK-instrumented wrappers: each call is skipped while the React SDK is disabled
    public static void safedk_EventDispatcher_dispatchEvent_406a8d4afbb5006a47b72da38468f4c8(EventDispatcher dispatcher,
            Event event) {
        Logger.d("ReactNative|SafeDK: Call> Lcom/facebook/react/uimanager/events/EventDispatcher;->dispatchEvent(Lcom/facebook/react/uimanager/events/Event;)V");
        if (!DexBridge.isSDKEnabled("com.facebook.react")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.facebook.react",
                "Lcom/facebook/react/uimanager/events/EventDispatcher;->dispatchEvent(Lcom/facebook/react/uimanager/events/Event;)V");
        // The real dispatch; its start and stop measures are keyed by the same method signature
        // string.
        dispatcher.dispatchEvent(event);
        instance.stopMeasure("Lcom/facebook/react/uimanager/events/EventDispatcher;->dispatchEvent(Lcom/facebook/react/uimanager/events/Event;)V");
    }

    /**
     * Returns null while com.facebook.react is disabled. The caller casts that null to
     * UIManagerModule, which succeeds because a null reference can be cast to any type.
     */
    public static NativeModule safedk_ReactContext_getNativeModule_bc2eb4a62703cae13df075c3ada2daca(ReactContext context,
            Class moduleClass) {
        Logger.d("ReactNative|SafeDK: Call> Lcom/facebook/react/bridge/ReactContext;->getNativeModule(Ljava/lang/Class;)Lcom/facebook/react/bridge/NativeModule;");
        if (!DexBridge.isSDKEnabled("com.facebook.react")) {
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.facebook.react",
                "Lcom/facebook/react/bridge/ReactContext;->getNativeModule(Ljava/lang/Class;)Lcom/facebook/react/bridge/NativeModule;");
        NativeModule nativeModule = context.getNativeModule(moduleClass);
        instance.stopMeasure("Lcom/facebook/react/bridge/ReactContext;->getNativeModule(Ljava/lang/Class;)Lcom/facebook/react/bridge/NativeModule;");
        return nativeModule;
    }

    /**
     * Returning false while com.facebook.react is disabled ends setSource's header loop before any
     * key is read.
     */
    public static boolean safedk_ReadableMapKeySetIterator_hasNextKey_ae826d1606aa5f360ec9b514f58cc7b1(ReadableMapKeySetIterator iterator) {
        Logger.d("ReactNative|SafeDK: Call> Lcom/facebook/react/bridge/ReadableMapKeySetIterator;->hasNextKey()Z");
        if (!DexBridge.isSDKEnabled("com.facebook.react")) {
            return false;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.facebook.react",
                "Lcom/facebook/react/bridge/ReadableMapKeySetIterator;->hasNextKey()Z");
        boolean hasNextKey = iterator.hasNextKey();
        instance.stopMeasure("Lcom/facebook/react/bridge/ReadableMapKeySetIterator;->hasNextKey()Z");
        return hasNextKey;
    }

    /**
     * While com.facebook.react is disabled, returns whatever DexBridge.generateEmptyObject
     * produces for String instead of advancing the iterator.
     */
    public static String safedk_ReadableMapKeySetIterator_nextKey_eb81f6ee95de8893f4ee44ca8d884daa(ReadableMapKeySetIterator iterator) {
        Logger.d("ReactNative|SafeDK: Call> Lcom/facebook/react/bridge/ReadableMapKeySetIterator;->nextKey()Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("com.facebook.react")) {
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.facebook.react",
                "Lcom/facebook/react/bridge/ReadableMapKeySetIterator;->nextKey()Ljava/lang/String;");
        String key = iterator.nextKey();
        instance.stopMeasure("Lcom/facebook/react/bridge/ReadableMapKeySetIterator;->nextKey()Ljava/lang/String;");
        return key;
    }

    /**
     * Returns null instead of the nested map while com.facebook.react is disabled.
     */
    public static ReadableMap safedk_ReadableMap_getMap_a42f286d77166a650b016a4bec5bf817(ReadableMap map, String key) {
        Logger.d("ReactNative|SafeDK: Call> Lcom/facebook/react/bridge/ReadableMap;->getMap(Ljava/lang/String;)Lcom/facebook/react/bridge/ReadableMap;");
        if (!DexBridge.isSDKEnabled("com.facebook.react")) {
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.facebook.react",
                "Lcom/facebook/react/bridge/ReadableMap;->getMap(Ljava/lang/String;)Lcom/facebook/react/bridge/ReadableMap;");
        ReadableMap value = map.getMap(key);
        instance.stopMeasure("Lcom/facebook/react/bridge/ReadableMap;->getMap(Ljava/lang/String;)Lcom/facebook/react/bridge/ReadableMap;");
        return value;
    }

    /**
     * Used for every string read in setSource. While com.facebook.react is disabled it returns
     * DexBridge's generated String instead of reading the map.
     */
    public static String safedk_ReadableMap_getString_c4f377fc356b89713d27fd4456889dc0(ReadableMap map, String key) {
        Logger.d("ReactNative|SafeDK: Call> Lcom/facebook/react/bridge/ReadableMap;->getString(Ljava/lang/String;)Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("com.facebook.react")) {
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.facebook.react",
                "Lcom/facebook/react/bridge/ReadableMap;->getString(Ljava/lang/String;)Ljava/lang/String;");
        String value = map.getString(key);
        instance.stopMeasure("Lcom/facebook/react/bridge/ReadableMap;->getString(Ljava/lang/String;)Ljava/lang/String;");
        return value;
    }

    /**
     * The false default while com.facebook.react is disabled is what sends setSource to its
     * about:blank fallback.
     */
    public static boolean safedk_ReadableMap_hasKey_b298de3b95e71fff5c03abf2455a67dc(ReadableMap map, String key) {
        Logger.d("ReactNative|SafeDK: Call> Lcom/facebook/react/bridge/ReadableMap;->hasKey(Ljava/lang/String;)Z");
        if (!DexBridge.isSDKEnabled("com.facebook.react")) {
            return false;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.facebook.react",
                "Lcom/facebook/react/bridge/ReadableMap;->hasKey(Ljava/lang/String;)Z");
        boolean hasKey = map.hasKey(key);
        instance.stopMeasure("Lcom/facebook/react/bridge/ReadableMap;->hasKey(Ljava/lang/String;)Z");
        return hasKey;
    }

    /**
     * Returns null while com.facebook.react is disabled; hasNextKey then returns false before
     * touching it.
     */
    public static ReadableMapKeySetIterator safedk_ReadableMap_keySetIterator_137dc8a8ce89c471ec4cff0e3e7adde5(ReadableMap map) {
        Logger.d("ReactNative|SafeDK: Call> Lcom/facebook/react/bridge/ReadableMap;->keySetIterator()Lcom/facebook/react/bridge/ReadableMapKeySetIterator;");
        if (!DexBridge.isSDKEnabled("com.facebook.react")) {
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.facebook.react",
                "Lcom/facebook/react/bridge/ReadableMap;->keySetIterator()Lcom/facebook/react/bridge/ReadableMapKeySetIterator;");
        ReadableMapKeySetIterator iterator = map.keySetIterator();
        instance.stopMeasure("Lcom/facebook/react/bridge/ReadableMap;->keySetIterator()Lcom/facebook/react/bridge/ReadableMapKeySetIterator;");
        return iterator;
    }

    /**
     * When skipped, the view is never registered as a listener, so onHostDestroy does not reach
     * it, and only onDropViewInstance destroys it.
     */
    public static void safedk_ThemedReactContext_addLifecycleEventListener_b4fc0394d847d6bf4fe67bb2293bdf22(ThemedReactContext context,
            LifecycleEventListener listener) {
        Logger.d("ReactNative|SafeDK: Call> Lcom/facebook/react/uimanager/ThemedReactContext;->addLifecycleEventListener(Lcom/facebook/react/bridge/LifecycleEventListener;)V");
        if (!DexBridge.isSDKEnabled("com.facebook.react")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.facebook.react",
                "Lcom/facebook/react/uimanager/ThemedReactContext;->addLifecycleEventListener(Lcom/facebook/react/bridge/LifecycleEventListener;)V");
        context.addLifecycleEventListener(listener);
        instance.stopMeasure("Lcom/facebook/react/uimanager/ThemedReactContext;->addLifecycleEventListener(Lcom/facebook/react/bridge/LifecycleEventListener;)V");
    }

    /**
     * Returns null without calling the module while com.facebook.react is disabled, so the null
     * module from getNativeModule is not dereferenced here.
     */
    public static EventDispatcher safedk_UIManagerModule_getEventDispatcher_154b54a397de95e4f9fa38345c91bf41(UIManagerModule module) {
        Logger.d("ReactNative|SafeDK: Call> Lcom/facebook/react/uimanager/UIManagerModule;->getEventDispatcher()Lcom/facebook/react/uimanager/events/EventDispatcher;");
        if (!DexBridge.isSDKEnabled("com.facebook.react")) {
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.facebook.react",
                "Lcom/facebook/react/uimanager/UIManagerModule;->getEventDispatcher()Lcom/facebook/react/uimanager/events/EventDispatcher;");
        EventDispatcher eventDispatcher = module.getEventDispatcher();
        instance.stopMeasure("Lcom/facebook/react/uimanager/UIManagerModule;->getEventDispatcher()Lcom/facebook/react/uimanager/events/EventDispatcher;");
        return eventDispatcher;
    }
}
