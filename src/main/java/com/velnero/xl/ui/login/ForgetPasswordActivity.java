/*
 * Screen for resetting a forgotten password. It reuses the registration step-one layout, hides
 * that layout's agreement view and relabels the title and button. It embeds an SMS-code fragment
 * that supplies the phone number and code. On submit it checks phone, code and new password in
 * that order and shows a toast for the first blank one. Otherwise it shows a cancellable progress
 * dialog and sends the reset request through UserApi, with success and error listeners bound to
 * this activity.
 */
package com.velnero.xl.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.f.digest.DigestUtils;
import com.velnero.xl.R;
import com.velnero.xl.api.UserApi;
import com.velnero.xl.ui.comm.BaseActivity;
import com.velnero.xl.ui.view.MyActionBar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 重设密码
 */
@EActivity(R.layout.a_register_step1)
public class ForgetPasswordActivity extends BaseActivity {

    /** 注册界面布局中的用户协议勾选框，此处隐藏 */
    @ViewById
    View licenseView;
    @ViewById
    MyActionBar actionBar;
    @ViewById
    Button nextStepButton;
    @ViewById
    EditText passwordInput;
    @Extra
    Class callbackClass;

    private RequestSmsCodeBaseFragment smsFragment;



    @AfterViews
    void init() {
        actionBar.setTitle("忘记密码");
        licenseView.setVisibility(View.GONE);
        nextStepButton.setText("修改密码");

        // Built with withType("f"), while registration builds the same fragment with "r". It must
        // exist before submit, because submit reads the phone number and code from it.
        smsFragment = RequestSmsCodeFragment.builder().withType("f").build();
        replaceFragment(R.id.requestSmsCodeFragment, smsFragment);

    }

    private String getPassword() {
        // Leading and trailing whitespace is removed before the blank check and before the value
        // is sent.
        return passwordInput.getText().toString().trim();
    }

    @Click(R.id.nextStep)
    void submit() {
        String tel = smsFragment.getMobile();
        String sms = smsFragment.getSmsCode();
        String pwd = getPassword();
        // Checks stop at the first blank value, so only one toast is shown per tap.
        if (DigestUtils.isBlank(tel)) {
            showToast("手机号不能为空");
        } else if (DigestUtils.isBlank(sms)) {
            showToast("验证码不能为空");
        } else if (DigestUtils.isBlank(pwd)) {
            showToast("密码不能为空");
        } else {
            // The progress dialog is shown before the request starts so that it is already up
            // while the request runs. Its cancel listener receives this activity and the request
            // address.
            showCancellableProgress("正在修改", new ForgetPasswordCancelListener(this,
                    "http://www.service.example/app/account/f/password.json"));
            UserApi.resetPassword(tel, sms, pwd, new ResetPasswordSuccessListener(this), new ResetPasswordErrorListener(this, this));
        }
    }
}
