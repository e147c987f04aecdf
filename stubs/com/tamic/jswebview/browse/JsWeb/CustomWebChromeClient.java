package com.tamic.jswebview.browse.JsWeb;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.tamic.jswebview.view.NumberProgressBar;

/**
 * Stand-in for the JsWebView library's CustomWebChromeClient, which no registry serves: shows the
 * page's progress on the bar and hides the bar at 100.
 */
public class CustomWebChromeClient extends WebChromeClient {

    private NumberProgressBar mProgressBar;

    public CustomWebChromeClient(NumberProgressBar progressBar) {
        mProgressBar = progressBar;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        mProgressBar.setProgress(newProgress);
        mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
    }
}
