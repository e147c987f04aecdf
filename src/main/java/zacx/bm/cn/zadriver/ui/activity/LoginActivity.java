/*
 * Login screen that checks the phone and code fields and hands them to its LoginPre presenter,
 * which also requests the verification code. Three countdown callbacks switch the get-code button
 * between disabled with a seconds readout and clickable with its default label. Input is read
 * trimmed, so surrounding spaces are neither sent nor counted as content.
 */
package zacx.bm.cn.zadriver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zhy.autolayout.AutoLinearLayout;

import zacx.bm.cn.zadriver.R;
import zacx.bm.cn.zadriver.base.BaseActivity;
import zacx.bm.cn.zadriver.base.BasePresent;
import zacx.bm.cn.zadriver.contract.presenter.LoginPre;
import zacx.bm.cn.zadriver.util.EmptyUtils;
import zacx.bm.cn.zadriver.util.ToastUtils;

public class LoginActivity extends BaseActivity<LoginPre> {

    @BindView(R.id.et_userphone)
    EditText et_userphone;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.bt_getcode)
    TextView bt_getcode;
    @BindView(R.id.bt_login)
    Button bt_login;
    @BindView(R.id.al_rule)
    AutoLinearLayout al_rule;
    @BindView(R.id.tv_back)
    TextView tv_back;

    @Override
    protected int layoutViewId() {
        return R.layout.activity_login;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    public void onTimeCountDown_start() {
        // Disabling clicks blocks repeat code requests until onTimeCountDown_end makes the button
        // clickable again.
        bt_getcode.setClickable(false);
    }

    public void onTimeCountDown_doing(long secondsUntilFinished) {
        // For secondsUntilFinished 45 the label ends in ":45s"; the value is shown as given, with
        // no formatting.
        bt_getcode.setText("重新发送" + ":" + secondsUntilFinished + "s");
    }

    public void onTimeCountDown_end() {
        bt_getcode.setClickable(true);
        bt_getcode.setText("获取验证码");
    }


    @OnClick({R.id.bt_getcode, R.id.bt_login, R.id.al_rule, R.id.tv_back})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.bt_getcode:
                // Only the phone is required to request a code; the code field is checked just for
                // login.
                if (EmptyUtils.isEmpty(et_userphone.getText().toString().trim())) {
                    ToastUtils.toastShort("请输入手机号");
                } else {
                    getP().getCode(et_userphone.getText().toString().trim());
                }
                break;
            case R.id.bt_login:
                // Phone is checked before code, so with both empty only the phone prompt is shown.
                if (EmptyUtils.isEmpty(et_userphone.getText().toString().trim())) {
                    ToastUtils.toastShort("请输入手机号");
                } else if (EmptyUtils.isEmpty(et_code.getText().toString().trim())) {
                    ToastUtils.toastShort("请输入验证码");
                } else {
                    // WebViewActivity is opened before the login call is made, without waiting for
                    // its outcome.
                    startActivity(new Intent(this, WebViewActivity.class));
                    getP().login(et_userphone.getText().toString().trim(), et_code.getText().toString().trim());
                }
                break;
            case R.id.tv_back:
                finish();
                break;
        }

    }

    @Override
    public BasePresent newP() {
        return new LoginPre();
    }

}
