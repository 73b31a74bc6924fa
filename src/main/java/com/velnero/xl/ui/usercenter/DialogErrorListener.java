/*
 * Error handler that first lets the base ErrorHandler show the error and then dismisses the
 * activity's progress indicator.
 */
package com.velnero.xl.ui.usercenter;

import android.content.Context;

import com.velnero.xl.api.net.ErrorHandler;

class DialogErrorListener extends ErrorHandler {

    final ModifyUserInfoActivity activity;

    DialogErrorListener(ModifyUserInfoActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void showError(int errorCode, String errorMsg) {
        super.showError(errorCode, errorMsg);
        activity.dismissProgress();
    }
}
