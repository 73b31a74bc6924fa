/*
 * Error callback for a login request that hides the progress indicator before the shared handler
 * shows the error, the reverse order of LoginErrorListener.
 */
package com.velnero.xl.ui.login;

import android.content.Context;

import com.velnero.xl.api.net.ErrorHandler;

class LoginRequestErrorListener extends ErrorHandler {
    final LoginActivity activity;

    LoginRequestErrorListener(LoginActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void showError(int errorCode, String message) {
        activity.dismissProgress();
        super.showError(errorCode, message);
    }
}
