/*
 * Tests the web view portal screen: its start online and offline, progress handling, the back key
 * across page routes, link interception and the JavaScript bridge. setUp configures the Host api
 * helper, clears the new-install flag and grants every permission before each test. The
 * ShadowWebView returned by web() records loaded URLs, history, goBack calls and evaluated
 * scripts, and the tests read these back. portalAt fakes a history of routes and delivers a back
 * key to the listener the app registered. pageCalls invokes the bridge object the page would see,
 * so both paths run as they would from the page.
 */
package zacx.bm.cn.zadriver.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Method;

import zacx.bm.cn.zadriver.util.cache.SPF;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zacx.bm.cn.zadriver.Host.api;
import static zacx.bm.cn.zadriver.Host.app;
import static zacx.bm.cn.zadriver.Host.grantAll;
import static zacx.bm.cn.zadriver.Host.nextScreen;
import static zacx.bm.cn.zadriver.Host.open;

@RunWith(RobolectricTestRunner.class)
public class PortalTest {

    /**
     * Base address the portal must load first; the back-key test appends its routes to it.
     */
    private static final String PORTAL = "https://api.driver-portal.example/app/";

    @Before
    public void setUp() {
        api("1.0.0", false, new File("target/stand-in/driver.apk"));
        // Each test starts as a returning install with all permissions granted.
        SPF.setNewInstall(false);
        grantAll();
    }

    private static ShadowWebView web(WebViewActivity portal) {
        // Shadows the inner WebView held by the activity's web view wrapper, which is the view the
        // app configures.
        return shadowOf(portal.webView.getWebView());
    }

    @Test
    public void portalLoadsOnlineAndShowsPageAtFullProgress() {
        WebViewActivity portal = open(WebViewActivity.class);
        assertEquals(PORTAL, web(portal).getLastLoadedUrl());
        assertEquals(View.GONE, portal.tv_network.getVisibility());

        // Calls the chrome client directly, as the engine would while loading; at 50 the progress
        // bar is visible and set to 50.
        web(portal).getWebChromeClient().onProgressChanged(portal.webView.getWebView(), 50);
        assertEquals(View.VISIBLE, portal.webView.getProgressBar().getVisibility());
        assertEquals(50, portal.webView.getProgressBar().getProgress());
        // At 100 the launch image is hidden and the web view is shown.
        web(portal).getWebChromeClient().onProgressChanged(portal.webView.getWebView(), 100);
        assertEquals(View.GONE, portal.iv_launch.getVisibility());
        assertEquals(View.VISIBLE, portal.webView.getVisibility());
    }

    @Test
    public void offlinePortalShowsNoticeAndLoadsNothing() {
        // With no active network, the notice is shown and no URL is loaded at all.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        WebViewActivity portal = open(WebViewActivity.class);
        assertEquals(View.VISIBLE, portal.tv_network.getVisibility());
        assertNull(web(portal).getLastLoadedUrl());
    }

    private static WebViewActivity portalAt(String... routes) {
        WebViewActivity portal = open(WebViewActivity.class);
        // Each route becomes a history entry, and the last one is the current page.
        for (String route : routes) web(portal).pushEntryToHistory(PORTAL + route);
        WebView view = portal.webView.getWebView();
        // The host's WebView hands keys to its engine, so the app's key listener is called as a key would.
        View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.getField(view, "mListenerInfo"), "mOnKeyListener");
        // The listener must report the key as handled in every route case, whether it closes the
        // screen or steps back.
        assertTrue(keys.onKey(view, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        return portal;
    }

    @Test
    public void backKeyClosesBetweenTabRoutesAndFromLoginElseStepsBack() {
        // Back closes the screen when the current user route sits directly on a scheduling or a
        // login route.
        assertTrue(portalAt("", "#/scheduling", "#/user").isFinishing());
        assertTrue(portalAt("", "#/login", "#/user").isFinishing());

        // A detail route is not a tab route, so back steps the web view back once instead of
        // finishing.
        WebViewActivity portal = portalAt("", "#/scheduling", "#/detail");
        assertFalse(portal.isFinishing());
        assertEquals(1, web(portal).getGoBackInvocations());
    }

    @Test
    public void linksGoToTheDialerMapsAndViewer() {
        WebViewActivity portal = open(WebViewActivity.class);
        WebView view = portal.webView.getWebView();
        // tel: links are consumed and turned into a confirm dialog showing the number; only the
        // positive button places the call.
        assertTrue(web(portal).getWebViewClient().shouldOverrideUrlLoading(view, "tel:123"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("123", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent call = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:123", call.getDataString());

        // The maps link is consumed. With no maps package installed, the app only shows a toast.
        String map = "bdapp://map/direction?destination=上海";
        assertTrue(web(portal).getWebViewClient().shouldOverrideUrlLoading(view, map));
        assertEquals("请先安装百度地图App", ShadowToast.getTextOfLatestToast());
        // Once a package with that name is installed, the same link starts a view of the same path
        // under the app's own scheme, with the query kept.
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        shadowOf(app().getPackageManager()).installPackage(baidu);
        web(portal).getWebViewClient().shouldOverrideUrlLoading(view, map);
        assertEquals("baidumap://map/direction?destination=上海", shadowOf(app()).getNextStartedActivity().getDataString());

        // Downloads are handed to another app: the URL becomes the data of an ACTION_VIEW intent.
        portal.downloadListener.onDownloadStart("http://127.0.0.1/a.apk", "", "", "", 1);
        Intent download = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://127.0.0.1/a.apk", download.getDataString());
    }

    private static void pageCalls(WebViewActivity portal, String handler, String data, String callback) throws Exception {
        // Looks up the object registered under the name the page uses and calls its three-string
        // callHandler by reflection, as page script would. setAccessible allows the call even if
        // the class is not public, and the idle pass runs whatever the handler posted.
        Object bridge = web(portal).getJavascriptInterface("NativeBridge");
        Method call = bridge.getClass().getMethod("callHandler", String.class, String.class, String.class);
        call.setAccessible(true);
        call.invoke(bridge, handler, data, callback);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void bridgeHandlersToastAndReplyToThePage() throws Exception {
        WebViewActivity portal = open(WebViewActivity.class);
        // The callNative handler toasts the data and replies by evaluating the callback name as a
        // function with a fixed string argument.
        pageCalls(portal, "callNative", "你在哪", "onWhere");
        assertEquals("你在哪", ShadowToast.getTextOfLatestToast());
        assertEquals("onWhere(\"我在上海\")", web(portal).getLastEvaluatedJavascript());
    }

    @Test
    public void scanSignInSendsTheScannedCodeToThePage() throws Exception {
        WebViewActivity portal = open(WebViewActivity.class);
        // scanSignIn opens the scanner; the data extra of the scanner's OK result is passed to the
        // named callback as a quoted string.
        pageCalls(portal, "scanSignIn", "", "onScan");
        Intent scan = nextScreen();
        assertEquals(ScannerCodeActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(portal).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("data", "42"));
        assertEquals("onScan(\"42\")", web(portal).getLastEvaluatedJavascript());
    }
}
