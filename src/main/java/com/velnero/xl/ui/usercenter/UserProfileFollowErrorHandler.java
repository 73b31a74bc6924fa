/*
 * When a follow change fails, this shows the error through the base ErrorHandler and then calls
 * the activity's dismissProgress, so that call runs on failure as on success.
 */
package com.velnero.xl.ui.usercenter;

import android.content.Context;

import com.velnero.xl.api.net.ErrorHandler;

class UserProfileFollowErrorHandler extends ErrorHandler {
    final UserProfileActivity activity;

    UserProfileFollowErrorHandler(UserProfileActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void showError(int code, String msg) {
        super.showError(code, msg);
        activity.dismissProgress();
    }
}
