package com.tamic.jswebview.browse.JsWeb;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Map;

/**
 * Stand-in for the JsWebView library's CustomWebViewClient, which no registry serves. Links are
 * loaded with the headers that onPageHeaders gives, and a failed page is replaced by the error
 * page that onPageError names.
 */
public abstract class CustomWebViewClient extends WebViewClient {

    private WebView mWebView;

    public CustomWebViewClient(WebView webView) {
        mWebView = webView;
    }

    /**
     * The page to show when url fails, or null for none.
     */
    public abstract String onPageError(String url);

    /**
     * The headers to send when url is loaded, or null for none.
     */
    public abstract Map<String, String> onPageHeaders(String url);

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Map<String, String> headers = onPageHeaders(url);
        if (headers == null) return false;
        mWebView.loadUrl(url, headers);
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        String errorPage = onPageError(failingUrl);
        if (errorPage != null) mWebView.loadUrl(errorPage);
    }
}
