/*
 * Stacks a NumberProgressBar, three density-scaled pixels tall, above a full-size WebView, and
 * passes URL loading and both client setters straight to that WebView.
 */
package com.tamic.jswebview.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.tamic.jswebview.browse.CallBackFunction;
import com.tamic.jswebview.browse.JsWeb.JsHandler;

import org.json.JSONObject;

import java.util.List;

/**
 * Stand-in for the JsWebView library's ProgressBarWebView, which no registry serves: a progress
 * bar above a WebView, with a JS bridge. The page calls
 * NativeBridge.callHandler(name, data, callbackName); a registered name reaches the JsHandler on
 * the main thread, and its reply calls the page's function callbackName(reply).
 */
public class ProgressBarWebView extends LinearLayout {

    public static final String BRIDGE_NAME = "NativeBridge";

    private NumberProgressBar mProgressBar;
    private WebView mWebView;

    public ProgressBarWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mProgressBar = new NumberProgressBar(context);
        addView(mProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (3 * getResources().getDisplayMetrics().density)));
        mWebView = new WebView(context);
        addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public WebView getWebView() {
        return mWebView;
    }

    public NumberProgressBar getProgressBar() {
        return mProgressBar;
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    public void setWebViewClient(WebViewClient client) {
        mWebView.setWebViewClient(client);
    }

    public void setWebChromeClient(WebChromeClient client) {
        mWebView.setWebChromeClient(client);
    }

    public void registerHandlers(final List<String> handlerNames, final JsHandler handler) {
        mWebView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void callHandler(final String name, final String data, final String callbackName) {
                if (!handlerNames.contains(name)) return;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        handler.OnHandler(name, data, new CallBackFunction() {
                            @Override
                            public void onCallBack(String reply) {
                                // JSONObject.quote turns the reply into an escaped string literal,
                                // e.g. a"b becomes "a\"b", while callbackName goes in as given.
                                mWebView.evaluateJavascript(callbackName + "(" + JSONObject.quote(reply) + ")", null);
                            }
                        });
                    }
                });
            }
        }, BRIDGE_NAME);
    }
}
