/*
 * Asks the basic API for the latest app version, sending the caller's map as the request body, and
 * passes the parsed reply to a Callback on the main thread.
 */
package zacx.bm.cn.zadriver.contract.model;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import zacx.bm.cn.zadriver.base.BaseModelImpl;
import zacx.bm.cn.zadriver.bean.VersionBean;
import zacx.bm.cn.zadriver.net.ApiService;
import zacx.bm.cn.zadriver.net.BaseObserver;
import zacx.bm.cn.zadriver.net.HttpHelper;

public class MapMainMdl extends BaseModelImpl {

    public void getAppVersion(Map<String, Object> map, final Callback<VersionBean> callback) {
        HttpHelper.getInstance().retrofit.create(ApiService.BasicControllerService.class)
                .getAppVersion(getRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<VersionBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registered in the inherited com so the model's onDestory can unbind it,
                        // as BaseModel requires.
                        com.add(d);
                    }

                    // Only onNext is overridden, so errors and completion fall to BaseObserver's
                    // defaults and the callback sees replies only.
                    @Override
                    public void onNext(VersionBean versionBean) {
                        super.onNext(versionBean);
                        callback.onSuccess(versionBean);
                    }

                });
    }

}
