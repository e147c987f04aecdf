/*
 * Web chrome client that keeps the page-load progress bar hidden. On each progress update it hides
 * the bar if it is visible, then passes the progress to the superclass as usual.
 */
package zacx.bm.cn.zadriver.util;

import android.view.View;
import android.webkit.WebView;

import com.tamic.jswebview.browse.JsWeb.CustomWebChromeClient;
import com.tamic.jswebview.view.NumberProgressBar;

// 加载过程中隐藏进度条
public class NoProgressBarCustomWebChromeClient extends CustomWebChromeClient
{
    private static final int  DEF = 95;
    private NumberProgressBar mProgressBar;

    public NoProgressBarCustomWebChromeClient(NumberProgressBar progressBar)
    {
        super(progressBar);
        mProgressBar = progressBar;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress)
    {

        // A null bar is tolerated, and the superclass still receives every progress value.
        if (mProgressBar != null)
        {
            if (mProgressBar.getVisibility() == View.VISIBLE)
            {
                mProgressBar.setVisibility(View.GONE);


            }
        }

        super.onProgressChanged(view, newProgress);
    }
}
