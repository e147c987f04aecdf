package com.tamic.jswebview.browse;

/**
 * Stand-in for the JsWebView library's CallBackFunction, which no registry serves: the reply
 * path to the page's callback.
 */
public interface CallBackFunction {

    void onCallBack(String data);
}
