/*
 * Sends the login and SMS-code requests to the user API through the shared Retrofit instance and
 * hands each parsed reply to the caller's Callback. Both methods build a JSON request body and run
 * the call on the IO scheduler. They deliver results on the Android main thread and register each
 * subscription in the inherited com so the model's onDestory can unbind it.
 */
package zacx.bm.cn.zadriver.contract.model;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import zacx.bm.cn.zadriver.base.BaseModelImpl;
import zacx.bm.cn.zadriver.bean.ALoginBean;
import zacx.bm.cn.zadriver.bean.CodeBean;
import zacx.bm.cn.zadriver.net.ApiService;
import zacx.bm.cn.zadriver.net.BaseObserver;
import zacx.bm.cn.zadriver.net.HttpHelper;

/**
 * 登陆
 */

public class LoginMdl extends BaseModelImpl {

    /**
     * 登陆
     */
    public void login(Map<String, Object> map, final Callback<ALoginBean> callback) {
        // A null or empty map ends the call without a request, so the callback is never invoked.
        if (map == null || map.size() <= 0) return;
        HttpHelper.getInstance().retrofit.create(ApiService.UserControllerService.class)
                .loginResult(getRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ALoginBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept in com so the request can be released when the presenter tears the
                        // model down.
                        com.add(d);
                    }

                    @Override
                    public void onNext(ALoginBean aLoginBean) {
                        super.onNext(aLoginBean);
                        // The callback gets every parsed reply, including ones whose code is not
                        // SUCCESS; the presenter checks the code itself.
                        callback.onSuccess(aLoginBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the base observer's handling runs; the callback has no
                        // error path and is not called.
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * 获取验证码
     */
    public void getCode(Map<String, Object> map, final Callback<CodeBean> callback) {
        String json = gson.toJson(map);
        // Serialises the map with the inherited gson directly rather than through getRequestBody,
        // sending it as UTF-8 JSON.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json);
        HttpHelper.getInstance().retrofit.create(ApiService.UserControllerService.class)
                .sendSmsCode(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CodeBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        com.add(d);
                    }

                    @Override
                    public void onNext(CodeBean codeBean) {
                        super.onNext(codeBean);
                        callback.onSuccess(codeBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }
}
