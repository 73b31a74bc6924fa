/*
 * Save-failure handler that hides the activity's progress indicator before the base ErrorHandler
 * shows the error, the reverse of DialogErrorListener's order.
 */
package com.velnero.xl.ui.usercenter;

import android.content.Context;

import com.velnero.xl.api.net.ErrorHandler;

class SaveErrorListener extends ErrorHandler {

    final ModifyUserInfoActivity activity;

    SaveErrorListener(ModifyUserInfoActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void showError(final int errorCode, final String errorMsg) {
        activity.dismissProgress();
        super.showError(errorCode, errorMsg);
    }

}
