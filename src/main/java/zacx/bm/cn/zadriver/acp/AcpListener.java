package zacx.bm.cn.zadriver.acp;

import java.util.List;

/**
 * 用户授权监听事件
 */
public interface AcpListener {

    /**
     * 授权通过
     */
    void onGranted();

    /**
     * 拒绝授权
     *
     * @param permissions 被拒绝的权限
     */
    void onDenied(List<String> permissions);
}
