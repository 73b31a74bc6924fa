/*
 * Error callback for the password reset request: the shared handler shows the error, and then the
 * forgotten-password screen's progress indicator is hidden.
 */
package com.velnero.xl.ui.login;

import android.content.Context;

import com.velnero.xl.api.net.ErrorHandler;

class ResetPasswordErrorListener extends ErrorHandler {
    final ForgetPasswordActivity activity;

    ResetPasswordErrorListener(ForgetPasswordActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void showError(int errorCode, String message) {
        super.showError(errorCode, message);
        activity.dismissProgress();
    }
}
