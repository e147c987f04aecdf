package zacx.bm.cn.zadriver.contract.presenter;

import java.util.HashMap;
import java.util.Map;

import zacx.bm.cn.zadriver.base.BaseModelImpl;
import zacx.bm.cn.zadriver.base.BasePresent;
import zacx.bm.cn.zadriver.bean.VersionBean;
import zacx.bm.cn.zadriver.contract.model.MapMainMdl;
import zacx.bm.cn.zadriver.ui.activity.WebViewActivity;
import zacx.bm.cn.zadriver.util.EmptyUtils;
import zacx.bm.cn.zadriver.util.SystemMsgUtil;
import zacx.bm.cn.zadriver.util.Utils;

public class MainPre extends BasePresent<WebViewActivity> {

    private MapMainMdl mModel = new MapMainMdl();

    @Override
    public void onCreate() {
        super.onCreate();

    }

    /**
     * check appversion
     */
    public void getVersion() {
        // When offline, the version check is skipped with no message.
        if (!Utils.isConnect(mContext)) return;
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("deviceBrand", SystemMsgUtil.getDeviceBrand());
        paramsMap.put("deviceModel", SystemMsgUtil.getSystemModel());
        mModel.getAppVersion(paramsMap, new BaseModelImpl.Callback<VersionBean>() {
            @Override
            public void onSuccess(VersionBean versionBean) {
                if ("SUCCESS".equals(versionBean.getCode()) && versionBean.getData() != null) {
                    // Version names compare part by part as numbers. The dialog shows only when
                    // the local version is older than the server's.
                    if (EmptyUtils.isNotEmpty(versionBean.getData().appVersion) &&
                            compareVersion(Utils.getVersionName(mContext), versionBean.getData().appVersion) < 0) {
                        // Only the value "1" makes the update forced. Any other value, null
                        // included, gives an optional update.
                        getV().showUpdateDialog(versionBean.getData(), "1".equals(versionBean.getData().isForce));
                    }

                }
            }
        });
    }

    /**
     * Compares dot-separated versions part by part; a missing part counts as 0, and of two parts
     * of digits the longer is the larger number.
     */
    private static int compareVersion(String local, String server) {
        String[] a = local.split("\\."), b = server.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            String x = i < a.length ? a[i] : "0", y = i < b.length ? b[i] : "0";
            int c = x.length() != y.length() ? x.length() - y.length() : x.compareTo(y);
            if (c != 0) return c;
        }
        return 0;
    }

    @Override
    public void cancelRequests() {
        mModel.onDestory();
    }
}
