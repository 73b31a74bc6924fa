/*
 * Error handler for the profile load that only passes the code and message to ErrorHandler's
 * showError, with no step of its own.
 */
package com.velnero.xl.ui.usercenter;

import android.content.Context;

import com.velnero.xl.api.net.ErrorHandler;

class UserProfileLoadErrorHandler extends ErrorHandler {
    final UserProfileActivity activity;

    UserProfileLoadErrorHandler(UserProfileActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void showError(int code, String msg) {
        super.showError(code, msg);
    }
}
