/*
 * Base for list header views. The constructor inflates the layout from setLayoutID, binds the
 * subclass's ButterKnife fields to it, and then calls initData, so bound views are ready there.
 * Because the superclass constructor makes that call, subclass field initializers have not run
 * yet. getView returns the inflated view for use as the header.
 */
package zacx.bm.cn.zadriver.recycleview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

/**
 * @explain HeaderView
 */

public abstract class BaseHeaderHolder {

    /**
     * 添加HeaderView的容器
     */
    private View view;
    private Context mContext;

    public BaseHeaderHolder(Context context) {
        mContext = context;
        initView();
        initData();
    }

    private void initView() {
        view = LayoutInflater.from(mContext).inflate(setLayoutID(), null, false);
        //绑定ButterKnife
        ButterKnife.bind(this, view);
    }

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 设置布局ID
     */
    protected abstract int setLayoutID();

    public View getView() {
        return view;
    }

}
