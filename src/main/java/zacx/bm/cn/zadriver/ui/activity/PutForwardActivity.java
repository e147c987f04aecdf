/*
 * Screen that only inflates activity_put_forward; init does no setup and newP returns null, so
 * there is no presenter.
 */
package zacx.bm.cn.zadriver.ui.activity;

import android.os.Bundle;

import zacx.bm.cn.zadriver.R;
import zacx.bm.cn.zadriver.base.BaseActivity;
import zacx.bm.cn.zadriver.base.BasePresent;

public class PutForwardActivity extends BaseActivity {

    @Override
    protected int layoutViewId() {
        return R.layout.activity_put_forward;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    public BasePresent newP() {
        return null;
    }
}
