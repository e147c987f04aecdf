package zacx.bm.cn.zadriver.ui.activity;

import android.os.Bundle;

import zacx.bm.cn.zadriver.R;
import zacx.bm.cn.zadriver.base.BaseActivity;
import zacx.bm.cn.zadriver.base.BasePresent;

/**
 * Wallet screen that sets a title and a right-hand text on the header layout.
 */
public class MyWalletActivity extends BaseActivity {
    @Override
    protected int layoutViewId() {
        return R.layout.activity_my_wallet;
    }

    @Override
    protected int setLayoutType() {
        return LAYOUT_TYPE_HEADER;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("我的钱包");
        setRightText("提现记录");
    }

    @Override
    public BasePresent newP() {
        return null;
    }
}
