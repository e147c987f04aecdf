/*
 * Contract a view layer implements so a presenter can show and hide progress UI, and so the view
 * can create its own presenter through newP.
 */
package zacx.bm.cn.zadriver.base;

import android.app.ProgressDialog;

public interface IView {

    /*显示对话框*/
    void showDialog();

    /*隐藏对话框*/
    void hideDialog();

    /**
     * 返回当前V层对应的P层
     */
    BasePresent newP();


    /**
     * 提供给 P使用的ProgressDialog
     */
    ProgressDialog getProgressDialog();


}
