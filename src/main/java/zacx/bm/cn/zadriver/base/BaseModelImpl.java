/*
 * Base for model classes. It holds a Gson instance for building JSON request bodies and a
 * CompositeDisposable into which subclasses add request subscriptions, so onDestory can cancel
 * them all together. The nested interfaces split success and error delivery into separate
 * callbacks.
 */
package zacx.bm.cn.zadriver.base;

import com.google.gson.Gson;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import zacx.bm.cn.zadriver.contract.model.BaseModel;
import zacx.bm.cn.zadriver.util.Ld;

public class BaseModelImpl implements BaseModel {
    protected Gson gson = new Gson();
    protected CompositeDisposable com = new CompositeDisposable();

    @Override
    public void onDestory() {
        // The size is logged and everything is disposed once. After that, RxJava disposes any
        // later add to com immediately.
        if (!com.isDisposed()) {
            Ld.i("dms", "请求数量=" + com.size());
            com.dispose();
        }
    }


    /**
     * Example: a map with page=1 serializes to the JSON object with a page field, sent with a
     * UTF-8 JSON content type.
     */
    protected RequestBody getRequestBody(Map<String, Object> map){
        String strEntity = gson.toJson(map);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"),strEntity);
    }

    /**
     * 请求数据成功回调
     */
    public interface Callback<T> {
        void onSuccess(T data);
    }

    /**
     * 请求数据失败回调
     */
    public interface ErrorCallback<T> {
        void onError(Throwable throwable);
    }
}
