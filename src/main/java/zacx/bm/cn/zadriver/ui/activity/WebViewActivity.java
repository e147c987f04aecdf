/*
 * Hosts the app's web front end in a JS-bridge WebView and connects page actions to native Android
 * features. init relaxes StrictMode, wires the title back button, shows a launch image, requests
 * runtime permissions, configures the WebView and asks the presenter for version data; the page
 * itself is loaded only after permissions are granted and a connection exists, and that base URL
 * is stored in mBackUrl for the back-key route checks. The WebViewClient diverts tel: and
 * map-scheme links to a call dialog or external map apps. Bridge handlers answer some page calls
 * at once and park others in the static mfunction until a launched activity returns through
 * onActivityResult. The update flow checks the unknown-sources install permission on Android O and
 * newer, sends the user to settings when it is missing, and re-checks when that screen returns.
 */
package zacx.bm.cn.zadriver.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.tamic.jswebview.browse.CallBackFunction;
import com.tamic.jswebview.browse.JsWeb.CustomWebViewClient;
import com.tamic.jswebview.browse.JsWeb.JsHandler;
import com.tamic.jswebview.view.ProgressBarWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import zacx.bm.cn.zadriver.R;
import zacx.bm.cn.zadriver.acp.AcpListener;
import zacx.bm.cn.zadriver.acp.AcpUtils;
import zacx.bm.cn.zadriver.base.BaseActivity;
import zacx.bm.cn.zadriver.base.BasePresent;
import zacx.bm.cn.zadriver.bean.VersionBean;
import zacx.bm.cn.zadriver.contract.presenter.MainPre;
import zacx.bm.cn.zadriver.dialog.DownLoadAppDialog;
import zacx.bm.cn.zadriver.dialog.UploadDialog;
import zacx.bm.cn.zadriver.util.ImageUtils;
import zacx.bm.cn.zadriver.util.Ld;
import zacx.bm.cn.zadriver.util.ToastUtils;
import zacx.bm.cn.zadriver.util.Utils;
import zacx.bm.cn.zadriver.util.cache.SPF;
import zacx.bm.cn.zadriver.view.MyCustomWebChromeClient;

/**
 * Uses MainPre as its presenter, created in newP and reached through getP() for version requests.
 */
public class WebViewActivity extends BaseActivity<MainPre> {
    @BindView(R.id.pb_webview)
    ProgressBarWebView webView;
    @BindView(R.id.tv_header)
    TextView tv_header;
    @BindView(R.id.iv_title_left)
    ImageView back;
    @BindView(R.id.iv_launch)
    ImageView iv_launch;
    @BindView(R.id.tv_network)
    TextView tv_network;
    private String mUrl = "http://www.driver-portal.example/app/";
    /**
     * Loaded once permissions are granted and also copied into mBackUrl, so the back-key route
     * comparisons are built on this base.
     */
    private String FORMALSERVERADDRESS = "https://api.driver-portal.example/app/";//正式地址
    private String TESTSERVERADDRESS = "https://test-api.driver-portal.example/app/";//测试地址

    /**
     * Stays empty until onGranted loads the page online, so before that the back-key checks
     * compare against the bare "#/..." fragments.
     */
    private String mBackUrl = "";
    /**
     * Only ever assigned by the openFileChooser overloads below.
     */
    ValueCallback<Uri> mUploadMessage;
    /**
     * Static, so one pending bridge callback is shared by every instance of this activity; a later
     * scanSignIn, open or similar call replaces an earlier unanswered one.
     */
    private static CallBackFunction mfunction;
    /**
     * Names registered with the bridge in initWebView; entries are appended, so they are
     * registered once per initWebView call.
     */
    private ArrayList<String> mHandlers = new ArrayList<>();
    int REQUEST_CODE_PICK_FILE = 0;
    /**
     * While this is null a fresh builder is made; afterwards the same builder is reused and only
     * its content and listener are overwritten.
     */
    private Dialog uploadDialog;
    private UploadDialog.Builder uploadBuilder;
    /**
     * Request code for the unknown-sources settings screen, matched in onActivityResult.
     */
    private static final int REQUEST_CODE_APP_INSTALL = 85;
    /**
     * Kept so the download dialog can still be shown after the user returns from the
     * install-permission settings screen.
     */
    private VersionBean.VersionData mversionInfo;

    @Override
    protected int layoutViewId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Removes every thread-policy check for the UI thread from here on; the condition holds on
        // every release above API 9.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        // Only steps back through WebView history; unlike the hardware back key in initWebView, it
        // applies no route rules before finishing.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.getWebView().canGoBack()) {
                    webView.getWebView().goBack();
                } else {
                    finish();
                }
            }
        });
        // The launch image covers the screen until page progress reaches 100 in onProgressChanged.
        ImageUtils.loadImage(this, "file:///android_asset/icon_launch.png", iv_launch);
        requestPermision();

        initWebView();
        getP().getVersion();
    }

    public void requestPermision() {
        AcpUtils.request(this, new AcpListener() {
            @Override
            public void onGranted() {
                // On a first install the guide screen opens on top, and the page load below still
                // continues.
                boolean firstInstall = SPF.isNewInstall();
                if (firstInstall) {
                    startActivity(new Intent(mContext, GuideActivity.class));
                }
                // Offline, only the network notice is shown and no URL is loaded; nothing in this
                // class retries later.
                if (Utils.isConnect(WebViewActivity.this)) {
                    tv_network.setVisibility(View.GONE);
                    mBackUrl = FORMALSERVERADDRESS;
                    webView.loadUrl(FORMALSERVERADDRESS);
                } else {
                    tv_network.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onDenied(List<String> permissions) {
                ToastUtils.toastShort("拒绝权限无法使用");
                // Denial closes the activity, since the page and bridge features depend on these
                // permissions.
                finish();
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE
        );
    }

    private void initWebView() {
        // JavaScript and DOM storage are required by the bridge page; LOAD_NO_CACHE makes each
        // load fetch from the network.
        webView.getWebView().getSettings().setJavaScriptEnabled(true);
        webView.getWebView().getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//关闭webview中缓存
        webView.getWebView().getSettings().setDomStorageEnabled(true);
        webView.getWebView().getSettings().setGeolocationEnabled(true);
        webView.getWebView().getSettings().setTextSize(WebSettings.TextSize.NORMAL);

        // A transparent reached-bar colour keeps the progress bar from being visible over the
        // page.
        webView.getProgressBar().setReachedBarColor(ContextCompat.getColor(this, R.color.transparent));
        webView.setWebViewClient(new CustomWebViewClient(webView.getWebView()) {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Ld.i("dms", "shouldOverrideUrlLoading____url=" + url);
                Ld.i("dms", "shouldOverrideUrlLoading=" + System.currentTimeMillis());
                // The number is everything after the first colon, e.g. "tel:12345" gives "12345";
                // returning true stops the WebView from navigating.
                if (url.startsWith("tel:")){
                    //业务一：呼叫电话
                    showCallDialog(url.substring(url.indexOf(":")+1,url.length()));
                    return true;
                }else if (url.contains("bdapp://map")){
                    //业务二：调用地图
                    showBDMap(url);
                    return true;
                }else if (url.contains("androidamap:")) {
                    //调用高德地图
                    showGDMap(url);
                    return true;
                }

                // Every other URL gets the library client's normal handling.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                Ld.i("dms", "onLoadResource_url=" + url);
                Ld.i("dms", "onLoadResource=" + System.currentTimeMillis());

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Ld.i("dms", "onPageStarted_url=" + url);
                Ld.i("dms", "onPageStarted=" + System.currentTimeMillis());
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Ld.i("dms", "onPageFinished_url=" + url);
                Ld.i("dms", "onPageFinished=" + System.currentTimeMillis());
            }

            @Override
            public String onPageError(String s) {
                return null;
            }

            @Override
            public Map<String, String> onPageHeaders(String s) {
                return null;
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String AcceptType, String capture) {
                openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String AcceptType) {
                openFileChooser(uploadMsg);
            }

            // All three overloads end here and only store the callback in mUploadMessage.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
            }
        });
        webView.setWebChromeClient(new MyCustomWebChromeClient(webView.getProgressBar()) {
            @Override
            public void onReceivedTitle(WebView view, String mtitle) {
                super.onReceivedTitle(view, mtitle);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Runs on every load that reaches 100, but after the first one both views are
                // already in their final state, so nothing changes.
                if (newProgress >= 100) {
                    if (iv_launch.getVisibility() == View.VISIBLE) {
                        iv_launch.setVisibility(View.GONE);
                    }
                    if (webView.getVisibility() == View.GONE) {
                        webView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Downloads are not handled in-app; each one is passed to whatever app handles ACTION_VIEW
        // for its URL.
        webView.getWebView().setDownloadListener(downloadListener);
        mHandlers.add("login");
        mHandlers.add("callNative");
        mHandlers.add("callJs");
        mHandlers.add("open");
        mHandlers.add("scanSignIn");
        // scanSignIn and open both park the callback in mfunction and start the scanner under
        // 0x123, answered later in onActivityResult; login only shows a toast, while callNative
        // and callJs show a toast and answer at once with fixed strings. The first and last ifs
        // are independent of the else-if chain, so scanSignIn matches only the first one.
        webView.registerHandlers(mHandlers, new JsHandler() {

            @Override
            public void OnHandler(String handlerName, String responseData, CallBackFunction function) {
                Log.i("dms", handlerName);
                Log.i("dms", "responseData" + responseData);
                if ("scanSignIn".equals(handlerName)) {
                    mfunction = function;
                    startActivityForResult(new Intent(WebViewActivity.this, ScannerCodeActivity.class), 0x123);
                }

                if (handlerName.equals("login")) {
                    Toast.makeText(WebViewActivity.this, responseData, Toast.LENGTH_SHORT).show();
                } else if (handlerName.equals("callNative")) {
                    Toast.makeText(WebViewActivity.this, responseData, Toast.LENGTH_SHORT).show();
                    function.onCallBack("我在上海");
                } else if (handlerName.equals("callJs")) {
                    Toast.makeText(WebViewActivity.this, responseData, Toast.LENGTH_SHORT).show();
                    function.onCallBack("好的 这是图片地址 ：xxxxxxx");
                }
                if (handlerName.equals("open")) {
                    mfunction = function;
                    Log.i("dms", "open" + mfunction.toString());
                    startActivityForResult(new Intent(WebViewActivity.this, ScannerCodeActivity.class), 0x123);
                }
            }
        });

        // Back rules, applied only on ACTION_DOWN with history left: finish on the login route;
        // finish instead of returning to login; finish when both the current and previous entries
        // are tab routes (scheduling, schedulingCurrent, schedulingHistory, user); otherwise go
        // back. E.g. current base#/user with previous base#/scheduling finishes, while current
        // base#/detail with previous base#/scheduling goes back. Returning false leaves the key to
        // the activity's default handling.
        webView.getWebView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && webView.getWebView().canGoBack()) {
                    // A snapshot of the history, so the indexes read below stay consistent while
                    // this handler runs.
                    WebBackForwardList mWebBackForwardList = webView.getWebView().copyBackForwardList();
                    if ((mBackUrl + "#/login").equals((mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex())).getUrl())) {
                        finish();
                    } else {
                        // Guards the index-1 lookup; at index 0 the code falls through to goBack.
                        if (mWebBackForwardList.getCurrentIndex() > 0) {
                            String backurl = (mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex() - 1)).getUrl();
                            String currenturl = (mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex())).getUrl();
                            Ld.i("dms", "backurl=" + backurl);
                            if ((mBackUrl + "#/login").equals(backurl)) {
                                finish();
                                return true;
                            } else if (((mBackUrl + "#/scheduling").equals(currenturl) ||
                                    (mBackUrl + "#/schedulingCurrent").equals(currenturl) ||
                                    (mBackUrl + "#/schedulingHistory").equals(currenturl) ||
                                    (mBackUrl + "#/user").equals(currenturl))
                                    &&
                                    ((mBackUrl + "#/scheduling").equals(backurl) ||
                                            (mBackUrl + "#/schedulingCurrent").equals(backurl) ||
                                            (mBackUrl + "#/schedulingHistory").equals(backurl) ||
                                            (mBackUrl + "#/user").equals(backurl))) {
                                finish();
                                return true;
                            }
                        }
                        webView.getWebView().goBack();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 弹出确定拨打电话的 Dialog
     *
     * @param phone  待拨打电话号码
     */
    public void showCallDialog(final String phone) {
        // The positive button dials directly with ACTION_CALL, relying on the CALL_PHONE
        // permission requested in requestPermision; touching outside does not dismiss the dialog.
        AlertDialog dialog = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setTitle("联系电话")
                .setMessage(phone)
                .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                    @Override
                    @SuppressLint("MissingPermission")
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        Uri data = Uri.parse("tel:" + phone);
                        intent.setData(data);
                        startActivity(intent);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public void showBDMap(String url) {
        // Checks for the package com.baidu.BaiduMap before starting anything, so an uninstalled
        // map app gives a toast instead of a failed start.
        if (Utils.appIsInstalled(this, "com.baidu.BaiduMap")) {
            Intent intent = new Intent();
            //将scheme改成baidumap的
            String urlreplace = url.replace("bdapp", "baidumap");
            Ld.i("dms", "urlreplace=" + urlreplace);
            intent.setData(Uri.parse(urlreplace));
            startActivity(intent);
        } else {
            ToastUtils.toastShort("请先安装百度地图App");
        }

    }

    public void showGDMap(String url) {
        // The URL is passed unchanged as an ACTION_VIEW intent, but only when the package
        // com.autonavi.minimap is installed.
        if (Utils.appIsInstalled(this, "com.autonavi.minimap")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            startActivity(intent); //启动调用
        } else {
            ToastUtils.toastShort("请先安装高德地图App");
        }
    }


    public void pickFile() {
        // Restricts the content picker to images.
        Intent chooserIntent = new Intent(Intent.ACTION_GET_CONTENT);
        chooserIntent.setType("image/*");
        // The result comes back under request code 0 and is handled in the REQUEST_CODE_PICK_FILE
        // branch of onActivityResult.
        startActivityForResult(chooserIntent, REQUEST_CODE_PICK_FILE);
    }

    DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Ld.i("dms", "downloadListener_url=" + url);
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // The user agent, mimetype and length are only received, not used; the URL alone
            // decides which app opens.
            startActivity(intent);
        }
    };

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy so its resources are released while the
        // activity still exists.
        if(webView.getWebView()!=null){
            webView.getWebView().destroy();
        }
        super.onDestroy();
    }

    public void showUpdateDialog(final VersionBean.VersionData versionInfo, boolean isForce) {
        // Remembered for the REQUEST_CODE_APP_INSTALL branch of onActivityResult.
        mversionInfo = versionInfo;
        if (uploadDialog == null) {
            uploadBuilder = new UploadDialog.Builder(this);
        }
        uploadBuilder.setContent(versionInfo.content)
                .setTitle("我们升级啦！")
                .setIsForce(isForce)
                .setOnClickDownload(new UploadDialog.OnUpLoadDialogClick() {
                    @Override
                    public void onOkClick() {
                        // From Android O on, a missing install permission leads to the settings
                        // screen instead of the download, and onActivityResult resumes the flow;
                        // older releases go straight to the download dialog.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            boolean hasInstallPermission = isHasInstallPermissionWithO(WebViewActivity.this);
                            if (!hasInstallPermission) {
                                startInstallPermissionSettingActivity(WebViewActivity.this);
                            } else {
                                showDownLoadDialog(versionInfo);
                            }
                        } else {
                            showDownLoadDialog(versionInfo);
                        }
                    }

                    @Override
                    public void onCancelClick() {
                    }
                });
        uploadDialog = uploadBuilder.create();
        // The back key cannot dismiss the dialog; whether the update is forced is left to the
        // builder through setIsForce.
        uploadDialog.setCancelable(false);
        uploadDialog.show();
    }

    private void showDownLoadDialog(VersionBean.VersionData versionInfo) {
        DownLoadAppDialog downLoadDialog = new DownLoadAppDialog(this, versionInfo.appUrl);
        downLoadDialog.show();
    }

    /**
     * Build.VERSION_CODES.O
     * 判断是否拥有安装未知来源应用权限
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private boolean isHasInstallPermissionWithO(Context context) {
        // A null context counts as lacking the permission.
        if (context == null) {
            return false;
        }
        return context.getPackageManager().canRequestPackageInstalls();
    }

    /**
     * Build.VERSION_CODES.O
     * 开启安装未知来源权限
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity(Context context) {
        if (context == null) {
            return;
        }
        // The cast needs an Activity context; this class passes only itself.
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE_APP_INSTALL);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful scan delivers the "data" extra to the parked callback; a cancelled scan
        // fails this test, and because 0x123 is not 0 it matches no other branch, so the callback
        // gets no answer.
        if (0x123 == requestCode && Activity.RESULT_OK == resultCode) {
            String code = data.getStringExtra("data");
            Log.i("dms", "code=" + code);
            mfunction.onCallBack(code);
        } else if (requestCode == REQUEST_CODE_PICK_FILE) {
            Log.i("dms", "onActivityResult open" + mfunction.toString());
            mfunction.onCallBack(data.getData().toString());
        } else if (requestCode == REQUEST_CODE_APP_INSTALL) {
            // Re-checked after the settings screen returns: if granted, the download starts with
            // the remembered version data; otherwise the version request is run again through the
            // presenter.
            if (isHasInstallPermissionWithO(this)) {
                showDownLoadDialog(mversionInfo);
            } else {
                getP().getVersion();
            }
        }
    }

    @Override
    public BasePresent newP() {
        return new MainPre();
    }
}
