/*
 * On a successful password change, onResponse hands off to onPasswordChanged, which calls
 * dismissProgress, shows a fixed toast and finishes the activity.
 */
package com.velnero.xl.ui.usercenter;

import com.android.volley.Response;

class ResetPasswordSuccessListener implements Response.Listener<Void> {

    final ResetPasswordActivity activity;

    ResetPasswordSuccessListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Void aVoid) {
        onPasswordChanged(aVoid);
    }

    public void onPasswordChanged(Void avoid) {
        activity.dismissProgress();
        activity.showToast("修改密码成功");
        activity.finish();
    }

}
