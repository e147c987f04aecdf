/*
 * Declares the Retrofit endpoints, grouped by server controller. Each method POSTs the given
 * RequestBody to a path relative to the client's base URL and returns an RxJava Observable of the
 * parsed bean. The city and mall groups declare no endpoints.
 */
package zacx.bm.cn.zadriver.net;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import zacx.bm.cn.zadriver.bean.ALoginBean;
import zacx.bm.cn.zadriver.bean.CodeBean;
import zacx.bm.cn.zadriver.bean.VersionBean;

public class ApiService {

    public interface CityControllerService {

    }

    public interface BasicControllerService {
        @POST("basic/getAppVersion")
        Observable<VersionBean> getAppVersion(@Body RequestBody body);
    }

    public interface UserControllerService {
        @POST("user/sendSmsCode")
        Observable<CodeBean> sendSmsCode(@Body RequestBody body);

        @POST("user/login")
        Observable<ALoginBean> loginResult(@Body RequestBody body);

        @POST("user/realName")
        Observable<CodeBean> realName(@Body RequestBody body);
    }

    public interface MallControllerService {
    }
}
