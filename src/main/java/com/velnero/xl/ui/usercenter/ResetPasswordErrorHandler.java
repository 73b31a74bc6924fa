/*
 * When a password change fails, this shows the error through the base ErrorHandler and then calls
 * the activity's dismissProgress, matching the success listener.
 */
package com.velnero.xl.ui.usercenter;

import android.content.Context;

import com.velnero.xl.api.net.ErrorHandler;

class ResetPasswordErrorHandler extends ErrorHandler {

    final ResetPasswordActivity activity;

    ResetPasswordErrorHandler(ResetPasswordActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void showError(int code, String msg) {
        super.showError(code, msg);
        activity.dismissProgress();
    }
}
