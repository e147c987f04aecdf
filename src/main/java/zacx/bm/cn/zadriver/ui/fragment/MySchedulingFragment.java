/*
 * Supplies the my-scheduling layout resource to the base fragment, returns no presenter from newP,
 * and does no extra setup in init.
 */
package zacx.bm.cn.zadriver.ui.fragment;

import android.os.Bundle;

import zacx.bm.cn.zadriver.R;
import zacx.bm.cn.zadriver.base.BaseFragment;
import zacx.bm.cn.zadriver.base.BasePresent;

public class MySchedulingFragment extends BaseFragment {

    @Override
    public BasePresent newP() {
        return null;
    }

    @Override
    protected int layoutViewId() {
        return R.layout.fragment_my_scheduling;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

}
