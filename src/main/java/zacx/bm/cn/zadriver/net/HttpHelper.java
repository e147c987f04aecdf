package zacx.bm.cn.zadriver.net;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit instance of the driver API.
 */
public class HttpHelper {

    /**
     * The API root. The system property zadriver.api points it elsewhere, e.g. at a local server.
     */
    public static final String BASE_URL = System.getProperty("zadriver.api", "https://api.driver-portal.example/app/");

    private static HttpHelper instance;
    public Retrofit retrofit;

    private HttpHelper() {
        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static synchronized HttpHelper getInstance() {
        if (instance == null) instance = new HttpHelper();
        return instance;
    }
}
