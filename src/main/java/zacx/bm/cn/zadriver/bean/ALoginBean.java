package zacx.bm.cn.zadriver.bean;

import java.io.Serializable;

/**
 * Reply of user/login: code "SUCCESS" with the user, or an error message.
 */
public class ALoginBean {

    private String code;
    private String error;
    private Result data;

    public String getCode() {
        return code;
    }

    public String getError() {
        return error;
    }

    public Result getData() {
        return data;
    }

    /**
     * The logged-in user, kept by SPF.setUserInfo.
     */
    public static class Result implements Serializable {
        public long id;
        public String token;
    }
}
