package zacx.bm.cn.zadriver.contract.model;

/**
 * model base interface
 */

public interface BaseModel {


    /**
     * 解除observer绑定，若有新加请求，应在此处在此处也添加解除方法
     */
    void onDestory();
}
