/*
 * Lets the logged-in user change their password. The action bar's action text serves as the submit
 * control. submitPasswordChange checks both fields, then sends them through UserApi.changePassword
 * with callbacks bound to this activity.
 */
package com.velnero.xl.ui.usercenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.velnero.xl.R;
import com.velnero.xl.api.UserApi;
import com.velnero.xl.ui.comm.BaseActivity;
import com.velnero.xl.ui.view.MyActionBar;

import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.a_reset_password)
public class ResetPasswordActivity extends BaseActivity {

    @ViewById
    MyActionBar actionBar;
    @ViewById
    EditText oldPasswordInput;
    @ViewById
    EditText newPasswordInput;

    @Override
    protected MyActionBar getCustomActionBar() {
        return actionBar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // applyTheme runs before super.onCreate so its theme applies before the layout is
        // inflated.
        applyTheme();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void applyActionBarMode() {
        super.applyActionBarMode();
        // The action text becomes the submit control. It is tinted blue and given a
        // ResetPasswordClickListener that holds this activity.
        actionBar.getActionText().setTextColor(getResources().getColor(R.color.blue));
        actionBar.getActionText().setOnClickListener(new ResetPasswordClickListener(this));
    }

    @AfterViews
    void setupViews() {
        applyActionBarMode();
    }

    final void submitPasswordChange() {
        // Both values are trimmed, so a field holding only spaces counts as empty.
        final String oldPassword = oldPasswordInput.getText().toString().trim();
        final String newPassword = newPasswordInput.getText().toString().trim();
        if (TextUtils.isEmpty(oldPassword)) {
            oldPasswordInput.setError("旧密码不能为空");
            oldPasswordInput.requestFocus();
        } else if (TextUtils.isEmpty(newPassword)) {
            newPasswordInput.setError("新密码不能为空");
            newPasswordInput.requestFocus();
        } else if (TextUtils.equals(oldPassword, newPassword)) {
            newPasswordInput.setText("");
            newPasswordInput.setError("新旧密码不能相等");
            newPasswordInput.requestFocus();
        } else {
            // The loading indicator appears only when all three checks pass and a request is
            // actually sent.
            showLoading("修改密码");
            UserApi.changePassword(oldPassword, newPassword,
                new ResetPasswordSuccessListener(this),
                new ResetPasswordErrorHandler(this, this));
        }
    }
}
