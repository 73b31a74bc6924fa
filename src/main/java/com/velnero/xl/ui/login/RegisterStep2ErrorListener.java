/*
 * Error callback for the registration request: the shared handler shows the error first, and then
 * the second step's progress indicator is hidden.
 */
package com.velnero.xl.ui.login;

import android.content.Context;

import com.velnero.xl.api.net.ErrorHandler;

class RegisterStep2ErrorListener extends ErrorHandler {
    final RegisterStep2Activity activity;

    RegisterStep2ErrorListener(RegisterStep2Activity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void showError(int errorCode, String message) {
        super.showError(errorCode, message);
        activity.dismissProgress();
    }
}
