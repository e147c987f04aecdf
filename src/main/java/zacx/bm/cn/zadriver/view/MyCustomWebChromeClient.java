/*
 * Chrome client that lets the jswebview base class drive a NumberProgressBar and hides the bar
 * once loading reaches DEF.
 */
package zacx.bm.cn.zadriver.view;

import android.view.View;
import android.webkit.WebView;

import com.tamic.jswebview.browse.JsWeb.CustomWebChromeClient;
import com.tamic.jswebview.view.NumberProgressBar;

public class MyCustomWebChromeClient extends CustomWebChromeClient {

    private static final int DEF=95;

    private NumberProgressBar mProgressBar;

    public MyCustomWebChromeClient(NumberProgressBar progressBar) {
        super(progressBar);
        this.mProgressBar=progressBar;
    }

    /**
     * The superclass shows the progress on the bar; the bar is hidden from DEF on.
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // The base update runs first so the bar gets the value before hiding; 94 stays shown, 95
        // or 100 hides it, and this class never reshows it.
        super.onProgressChanged(view, newProgress);
        if (newProgress >= DEF) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

}
