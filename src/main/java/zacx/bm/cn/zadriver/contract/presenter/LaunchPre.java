/*
 * Drives the launch screen by asking for storage, camera, location, phone-state and call
 * permissions. Once they are granted it waits one second, then opens either the guide (on a new
 * install) or the web view screen and closes itself.
 */
package zacx.bm.cn.zadriver.contract.presenter;

import android.Manifest;
import android.content.Intent;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import zacx.bm.cn.zadriver.acp.AcpListener;
import zacx.bm.cn.zadriver.acp.AcpUtils;
import zacx.bm.cn.zadriver.base.BasePresent;
import zacx.bm.cn.zadriver.ui.activity.GuideActivity;
import zacx.bm.cn.zadriver.ui.activity.LaunchActivity;
import zacx.bm.cn.zadriver.ui.activity.WebViewActivity;
import zacx.bm.cn.zadriver.util.ToastUtils;
import zacx.bm.cn.zadriver.util.cache.SPF;

public class LaunchPre extends BasePresent<LaunchActivity> {

    /**
     * Nothing to cancel here: the only delayed step is bound to the activity's DESTROY event.
     */
    @Override
    public void cancelRequests() {

    }

    /**
     * 权限
     */
    public void requestPermision() {
        AcpUtils.request(getV(), new AcpListener() {
            @Override
            public void onGranted() {
                // Because of bindUntilEvent, the one-second delay is dropped if the activity is
                // destroyed before it fires.
                Observable
                        .timer(1, TimeUnit.SECONDS)
                        .compose(getV().bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                // Re-checks the view, which may be gone by the time the timer
                                // fires.
                                if (null != getV()) {
                                    if (SPF.isNewInstall()) {
                                        getV().startActivity(new Intent(mContext, GuideActivity.class));
                                    } else {
                                        getV().startActivity(new Intent(mContext, WebViewActivity.class));
                                    }
                                    // Finishing removes the launch screen so Back does not return
                                    // to it.
                                    getV().finish();
                                }
                            }
                        });
            }

            @Override
            public void onDenied(List<String> permissions) {
                // On denial only a toast is shown; the app stays on the launch screen and opens
                // nothing.
                ToastUtils.toastShort("拒绝权限无法使用");
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE);
    }
}
