package zacx.bm.cn.zadriver.bean;

/**
 * Reply of user/sendSmsCode: code "SUCCESS", or an error message.
 */
public class CodeBean {

    private String code;
    private String error;

    public String getCode() {
        return code;
    }

    public String getError() {
        return error;
    }
}
