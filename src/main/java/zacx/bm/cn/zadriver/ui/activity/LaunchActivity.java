/*
 * Launch screen that shows the launch image from the app's assets and asks its LaunchPre
 * presenter, supplied by newP, to request permissions when initialised.
 */
package zacx.bm.cn.zadriver.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import zacx.bm.cn.zadriver.R;
import zacx.bm.cn.zadriver.base.BaseActivity;
import zacx.bm.cn.zadriver.base.BasePresent;
import zacx.bm.cn.zadriver.contract.presenter.LaunchPre;
import zacx.bm.cn.zadriver.util.ImageUtils;

public class LaunchActivity extends BaseActivity<LaunchPre> {

    @BindView(R.id.iv_launch)
    ImageView iv_launch;

    @Override
    protected int layoutViewId() {
        return R.layout.activity_launch;
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        // The permission request is issued before the image load starts.
        getP().requestPermision();
        ImageUtils.loadImage(this, "file:///android_asset/icon_launch.png", iv_launch);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public BasePresent newP() {
        return new LaunchPre();
    }
}
