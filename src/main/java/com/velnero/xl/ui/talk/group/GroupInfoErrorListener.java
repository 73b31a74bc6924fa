/*
 * Reports group-info load failures through ErrorHandler's own handling; showError adds nothing to
 * it and does not call back into GroupInfoActivity.
 */
package com.velnero.xl.ui.talk.group;

import android.content.Context;

import com.velnero.xl.api.net.ErrorHandler;

class GroupInfoErrorListener extends ErrorHandler {

    final GroupInfoActivity activity;

    GroupInfoErrorListener(GroupInfoActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void showError(int type, String message) {
        super.showError(type, message);
    }
}
