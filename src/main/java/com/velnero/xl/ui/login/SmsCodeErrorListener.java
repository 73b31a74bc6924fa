/*
 * Error callback for the SMS-code request: hides the fragment's progress before the shared handler
 * shows the error, and leaves the countdown unstarted.
 */
package com.velnero.xl.ui.login;

import android.content.Context;

import com.velnero.xl.api.net.ErrorHandler;

class SmsCodeErrorListener extends ErrorHandler {
    final RequestSmsCodeBaseFragment fragment;

    SmsCodeErrorListener(RequestSmsCodeBaseFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void showError(int errorCode, String message) {
        fragment.dismissProgress();
        super.showError(errorCode, message);
    }
}
