/*
 * On a successful password reset, hides progress, shows a success toast and closes the
 * forgotten-password screen.
 */
package com.velnero.xl.ui.login;

import com.android.volley.Response;

class ResetPasswordSuccessListener implements Response.Listener<Void> {
    final ForgetPasswordActivity activity;

    ResetPasswordSuccessListener(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Void response) {
        activity.dismissProgress();
        activity.showToast("修改密码成功");
        activity.finish();
    }
}
