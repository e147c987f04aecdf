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
     * The superclass is not called and the bar is hidden on every progress update, so it never
     * shows progress.
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        mProgressBar.setVisibility(View.GONE);
    }

}
