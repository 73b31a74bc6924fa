/*
 * When changing the mobile number fails, this shows the error through the base ErrorHandler and
 * then calls the activity's dismissProgress, as the success listener also does.
 */
package com.velnero.xl.ui.usercenter;

import android.content.Context;

import com.velnero.xl.api.net.ErrorHandler;

class ResetMobileErrorHandler extends ErrorHandler {

    final ResetMobileActivity activity;

    ResetMobileErrorHandler(ResetMobileActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void showError(int code, String msg) {
        super.showError(code, msg);
        activity.dismissProgress();
    }
}
