/*
 * Base for item view binders: bindViews scales the view with AutoUtils.autoSize, then binds the
 * subclass's ButterKnife fields to it.
 */
package zacx.bm.cn.zadriver.recycleview;

import android.view.View;

import butterknife.ButterKnife;

import com.zhy.autolayout.utils.AutoUtils;

import zacx.bm.cn.zadriver.recycleview.listener.AdapterItem;

/**
 * @explain ViewHolderItem
 */

public abstract class ViewHolderItme<T> implements AdapterItem<T> {

    @Override
    public void bindViews(View v) {
        AutoUtils.autoSize(v);
        ButterKnife.bind(this, v);
    }

}
