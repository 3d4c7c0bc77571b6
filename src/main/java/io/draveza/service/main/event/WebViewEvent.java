package io.draveza.service.main.event;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A WebView to track, with the client the app gave it (code 16).
 */
public class WebViewEvent {

    private final WebView webView;
    private final WebViewClient client;

    public WebViewEvent(WebView webView, WebViewClient client) {
        this.webView = webView;
        this.client = client;
    }

    public WebView getWebView() {
        return webView;
    }

    public WebViewClient getClient() {
        return client;
    }
}
