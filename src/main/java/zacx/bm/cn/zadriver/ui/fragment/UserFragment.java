/*
 * Binds five row views of the user layout through ButterKnife and sends clicks on all of them to a
 * single handler. Of those rows, only the wallet row starts another screen, which is the wallet
 * activity.
 */
package zacx.bm.cn.zadriver.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import zacx.bm.cn.zadriver.R;
import zacx.bm.cn.zadriver.base.BaseFragment;
import zacx.bm.cn.zadriver.base.BasePresent;
import zacx.bm.cn.zadriver.ui.activity.MyWalletActivity;

public class UserFragment extends BaseFragment {
    @BindView(R.id.ll_wallet)
    LinearLayout ll_wallet;
    @BindView(R.id.ll_message)
    LinearLayout ll_message;
    @BindView(R.id.ll_invitation_driver)
    LinearLayout ll_invitation_driver;
    @BindView(R.id.ll_setting)
    LinearLayout ll_setting;
    @BindView(R.id.ll_customer_service)
    LinearLayout ll_customer_service;

    @Override
    public BasePresent newP() {
        return null;
    }

    @Override
    protected int layoutViewId() {
        return R.layout.fragment_user;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    /**
     * ButterKnife registers this one method for all five ids, so the switch on the clicked view's
     * id picks the action.
     */
    @OnClick({R.id.ll_wallet,R.id.ll_message,R.id.ll_invitation_driver,R.id.ll_setting,R.id.ll_customer_service})
    public void onClickView(View v){
        switch (v.getId()){
            case R.id.ll_wallet:
                // The host activity is the Intent context here, so the fragment must still be
                // attached when the click arrives.
                startActivity(new Intent(getActivity(), MyWalletActivity.class));
                break;
        }
    }
}
