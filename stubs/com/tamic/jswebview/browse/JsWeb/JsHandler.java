package com.tamic.jswebview.browse.JsWeb;

import com.tamic.jswebview.browse.CallBackFunction;

/**
 * Stand-in for the JsWebView library's JsHandler, which no registry serves: receives the page's
 * calls of registered handlers, on the main thread.
 */
public interface JsHandler {

    void OnHandler(String handlerName, String responseData, CallBackFunction function);
}
