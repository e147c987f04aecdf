package zacx.bm.cn.zadriver.bean;

/**
 * Reply of basic/getAppVersion: code "SUCCESS" with the latest version, or an error message.
 */
public class VersionBean {

    private String code;
    private String error;
    private VersionData data;

    public String getCode() {
        return code;
    }

    public String getError() {
        return error;
    }

    public VersionData getData() {
        return data;
    }

    public static class VersionData {
        public String appVersion;
        /**
         * "1" for a forced update.
         */
        public String isForce;
        public String content;
        public String appUrl;
    }
}
