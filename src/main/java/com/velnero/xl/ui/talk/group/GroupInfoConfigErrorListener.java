/*
 * Shows errors for GroupInfoActivity through the base ErrorHandler only, leaving groupConfig and
 * any progress indicator untouched.
 */
package com.velnero.xl.ui.talk.group;

import android.content.Context;

import com.velnero.xl.api.net.ErrorHandler;

class GroupInfoConfigErrorListener extends ErrorHandler {

    final GroupInfoActivity activity;

    GroupInfoConfigErrorListener(GroupInfoActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void showError(int code, String message) {
        super.showError(code, message);
    }
}
