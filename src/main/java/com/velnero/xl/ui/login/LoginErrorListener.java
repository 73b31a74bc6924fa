/*
 * Error callback for a login request: the shared handler shows the error first, and then the
 * activity's progress indicator is hidden.
 */
package com.velnero.xl.ui.login;

import android.content.Context;

import com.velnero.xl.api.net.ErrorHandler;

class LoginErrorListener extends ErrorHandler {
    final LoginActivity activity;

    LoginErrorListener(LoginActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void showError(int errorCode, String message) {
        super.showError(errorCode, message);
        activity.dismissProgress();
    }
}
