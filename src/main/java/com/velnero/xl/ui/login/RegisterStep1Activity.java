/*
 * First registration step: embeds the SMS-code fragment for the phone number and code, collects a
 * password and requires the user-agreement box to be ticked. On submit it checks agreement, phone,
 * code and password in that order and toasts the first problem. When all pass, it hands the raw
 * values and callbackClass to step two without contacting the server.
 */
package com.velnero.xl.ui.login;

import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;

import com.f.digest.DigestUtils;
import com.velnero.xl.R;
import com.velnero.xl.ui.comm.BaseActivity;
import com.velnero.xl.utils.TextSpanUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 注册分两部，此部分填写注册手机号和设置密码
 */
@EActivity(R.layout.a_register_step1)
public class RegisterStep1Activity extends BaseActivity {

    @ViewById
    Button nextStepButton;
    @ViewById
    EditText passwordInput;
    @ViewById
    CheckedTextView agreementCheckbox;

    @Extra
    Class callbackClass;

    private RequestSmsCodeBaseFragment smsFragment;

    @AfterViews
    void init() {
        // Built with withType("r"); the password-reset screen builds the same fragment with "f".
        smsFragment = RequestSmsCodeFragment.builder().withType("r").build();
        replaceFragment(R.id.requestSmsCodeFragment, smsFragment);
        // Must run after the views are bound, because it uses agreementCheckbox.
        setupAgreementLink();
    }

    private void setupAgreementLink() {
        agreementCheckbox.setOnClickListener(new AgreementCheckClickListener(this));

        //设置‘用户协议’ 为可点击的超链接
        String content = "  同意《用户协议》";
        // For "  同意《用户协议》", startIndex is 4 (two spaces plus two characters) and endIndex is the
        // length, 10. Only 《用户协议》 becomes clickable.
        int startIndex = content.indexOf("《");
        int endIndex = content.length();

        TextSpanUtils.setClickableSpan(agreementCheckbox, content, startIndex, endIndex, getResources().getColor(R.color.blue),
                new UserAgreementClickListener(this));
    }

    private String getPassword() {
        return passwordInput.getText().toString().trim();
    }

    @Click
    void submit() {
        String tel = smsFragment.getMobile();
        String sms = smsFragment.getSmsCode();
        String pwd = getPassword();
        // Agreement is checked first, so an unticked box is reported even when every field is
        // blank.
        if (!agreementCheckbox.isChecked()) {
            showToast("请勾选用户协议");
        } else if (DigestUtils.isBlank(tel)) {
            showToast("手机号不能为空");
        } else if (DigestUtils.isBlank(sms)) {
            showToast("验证码不能为空");
        } else if (DigestUtils.isBlank(pwd)) {
            showToast("密码不能为空");
        } else {
            // The password is passed as typed (trimmed); hashing happens in step two before
            // sending.
            RegisterStep2Activity_.intentBuilder(this).withCallBackClass(callbackClass)
                    .withMobile(tel).withPassword(pwd).withSmsCode(sms).start();
        }
    }
}
