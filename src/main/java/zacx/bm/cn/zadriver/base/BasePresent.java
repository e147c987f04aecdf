/*
 * Base presenter that receives its view through atachView, keeps it for getV, tracks foreground
 * state between onStart and onStop, and releases the view in detachView. getV returns null until
 * atachView is called and again after onDestory. onDestory goes through detachView, which calls
 * the subclass's cancelRequests before dropping the view.
 */
package zacx.bm.cn.zadriver.base;

import android.content.Context;

import java.lang.ref.WeakReference;

import zacx.bm.cn.zadriver.app.BaseApplication;

/**
 * P层的基类
 */
public abstract class BasePresent<T extends IView> {

    /**
     * Typed view handed out by getV. It is set in atachView alongside the weak reference and
     * cleared only by detachView.
     */
    private T mView;
    //框架中使用WeakRerence
    public WeakReference<IView> mWeekReference;
    /*
   获取上下文
    */
    protected Context mContext;
    /**
     * True between onStart and onStop, false before the first onStart.
     */
    protected boolean mIsFront = false;

    //各个生命周期模拟
    public void onCreate() {

    }

    public void onCreateView() {
    }

    public void onVisible(boolean visible) {

    }

    public void onStart() {
        mIsFront = true;
    }


    public void onResume() {
    }

    public void onStop() {
        mIsFront = false;
    }

    //当P层对应的V层销毁时取消所有的网络请求
    public void onDestory() {
        detachView();
    }

    protected T getV() {
        return mView;
    }

    /**
     * 取消所有请求（Model层避免内存泄漏）
     */
    public abstract void cancelRequests();


    /**
     * 移除V，避免内存泄露
     */
    public void detachView() {
        // Requests are cancelled first, so no callback reaches the view after it is dropped.
        cancelRequests();
        mView = null;
        if (mWeekReference != null) {
            mWeekReference.clear();
            mWeekReference = null;
        }
    }

    /**
     * 关联V层
     */
    public void atachView(IView act) {
        mWeekReference = new WeakReference<IView>(act);
        // The context is the application instance, not the attached view, so it outlives any one
        // screen.
        mContext = BaseApplication.getInstance();
        if (mWeekReference != null) {
            // The cast to T is unchecked, so a view of the wrong type fails only where getV's
            // result is used.
            mView = (T) mWeekReference.get();
        }
    }

}
