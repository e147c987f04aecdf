/*
 * Backs the login screen. It checks the network and phone number, then asks LoginMdl for an SMS
 * code. After the code is sent it runs a 60-second resend countdown that reports each second to
 * the view. Logging in with phone and code saves the returned user data, token and id, then closes
 * the screen. cancelRequests must run on teardown to stop the countdown and release the model's
 * requests.
 */
package zacx.bm.cn.zadriver.contract.presenter;

import com.google.gson.Gson;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import zacx.bm.cn.zadriver.base.BaseModelImpl;
import zacx.bm.cn.zadriver.base.BasePresent;
import zacx.bm.cn.zadriver.bean.ALoginBean;
import zacx.bm.cn.zadriver.bean.CodeBean;
import zacx.bm.cn.zadriver.contract.model.LoginMdl;
import zacx.bm.cn.zadriver.ui.activity.LoginActivity;
import zacx.bm.cn.zadriver.util.EmptyUtils;
import zacx.bm.cn.zadriver.util.ToastUtils;
import zacx.bm.cn.zadriver.util.Utils;
import zacx.bm.cn.zadriver.util.cache.SPF;

public class LoginPre extends BasePresent<LoginActivity> {

    private LoginMdl mModel = new LoginMdl();
    /**
     * Subscription of the running countdown, kept so cancelRequests can dispose it.
     */
    private Disposable mDisposable;
    private Gson gson = new Gson();

    /**
     * 获取验证码
     */
    public void getCode(String phone) {
        if (!Utils.isConnect(mContext)) {
            ToastUtils.toastShort("请检查网络");
            return;
        }
        // Empty numbers and numbers of ten characters or fewer are dropped silently; only numbers
        // of at least eleven characters go on.
        if (!EmptyUtils.isNotEmpty(phone) || phone.length() <= 10) return;
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("mobile", phone);
        mModel.getCode(paramsMap, new BaseModelImpl.Callback<CodeBean>() {
            @Override
            public void onSuccess(CodeBean codeBean) {
                if ("SUCCESS".equals(codeBean.getCode())) {
                    ToastUtils.toastShort("发送成功");
                    // The countdown starts only after the server confirms the code was sent.
                    countDownTime(60);
                } else {
                    ToastUtils.toastShort(codeBean.getError());
                }
            }
        });
    }

    /**
     * 手机 登陆
     *
     * @param mobile
     * @param password
     */
    public void login(String mobile, String password) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("mobile", mobile);
        // The code the user typed travels under the verificationCode key, not as a password.
        paramsMap.put("verificationCode", password);
        mModel.login(paramsMap, new BaseModelImpl.Callback<ALoginBean>() {
            @Override
            public void onSuccess(ALoginBean aLoginBean) {
                if ("SUCCESS".equals(aLoginBean.getCode())) {
                    // A SUCCESS reply with no data does nothing: nothing is saved and the screen
                    // stays open.
                    if (aLoginBean.getData() != null) {
                        // User info, token and id are all saved before the screen closes.
                        SPF.setUserInfo(aLoginBean.getData());
                        SPF.setKeyToken(aLoginBean.getData().token);
                        SPF.setUserId(aLoginBean.getData().id + "");
                        getV().finish();
                    }
                } else {
                    ToastUtils.toastShort(aLoginBean.getError());
                }
            }
        });
    }

    /**
     * Interval ticks n = 0, 1, 2... arrive once a second, starting at once, and map to time - n -
     * 1; take(time) keeps that many. For time 60 the view sees 59 down to 0 over about 59 seconds.
     * interval ticks on a background scheduler, so observeOn moves the values to the main thread
     * for the view calls.
     */
    private void countDownTime(final long time) {
        Observable
                .interval(0, 1, TimeUnit.SECONDS)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return time - aLong - 1;
                    }
                })
                .take(time)
                .compose(getV().bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        getV().onTimeCountDown_start();
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        getV().onTimeCountDown_doing(aLong);
                        // The final value 0 also fires the end callback, right after the last
                        // doing call.
                        if (aLong == 0) {
                            getV().onTimeCountDown_end();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void cancelRequests() {
        // Null until the first countdown subscribes, so the check covers a screen closed before
        // any code was sent.
        if (null != mDisposable) {
            mDisposable.dispose();
        }
        mModel.onDestory();
    }
}
