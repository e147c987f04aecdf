/*
 * RecyclerView holder keeping the row's root view and an optional ViewHolderItme. Any item given
 * is bound to the row view at construction.
 */
package zacx.bm.cn.zadriver.recycleview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public View convertView;
    public ViewHolderItme<T> itme;

    public BaseViewHolder(View itemView, ViewHolderItme<T> itme) {
        super(itemView);
        convertView = itemView;
        // A null item leaves the field null and binds nothing.
        if(itme!=null){
            this.itme=itme;
            this.itme.bindViews(itemView);
        }
    }

    public ViewHolderItme getItme() {
        return itme;
    }

    public View getConvertView() {
        return convertView;
    }

}
