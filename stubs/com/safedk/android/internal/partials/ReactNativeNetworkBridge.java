// Stand-in for SafeDK's network bridge (com.safedk.android.internal.partials.ReactNativeNetworkBridge):
// logs each WebView load and passes it through.
package com.safedk.android.internal.partials;

import android.webkit.WebView;

import com.safedk.android.utils.Logger;

import java.util.Map;

/**
 * Each method logs the WebView call under the "SafeDK" tag, then passes its arguments unchanged to
 * the WebView; no load is blocked.
 */
public class ReactNativeNetworkBridge {
    public static void webviewLoadDataWithBaseURL(WebView webView, String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        Logger.d("SafeDK", "WebView.loadDataWithBaseURL " + baseUrl);
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public static void webviewLoadData(WebView webView, String data, String mimeType, String encoding) {
        Logger.d("SafeDK", "WebView.loadData");
        webView.loadData(data, mimeType, encoding);
    }

    public static void webviewPostUrl(WebView webView, String url, byte[] postData) {
        Logger.d("SafeDK", "WebView.postUrl " + url);
        webView.postUrl(url, postData);
    }

    public static void webviewLoadUrl(WebView webView, String url, Map<String, String> headers) {
        Logger.d("SafeDK", "WebView.loadUrl " + url);
        webView.loadUrl(url, headers);
    }

    public static void webviewLoadUrl(WebView webView, String url) {
        Logger.d("SafeDK", "WebView.loadUrl " + url);
        webView.loadUrl(url);
    }
}
