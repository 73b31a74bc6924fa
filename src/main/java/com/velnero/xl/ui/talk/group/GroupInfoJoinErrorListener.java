/*
 * Shows an error through the base ErrorHandler and then dismisses GroupInfoActivity's progress
 * indicator, changing no other activity state.
 */
package com.velnero.xl.ui.talk.group;

import android.content.Context;

import com.velnero.xl.api.net.ErrorHandler;

class GroupInfoJoinErrorListener extends ErrorHandler {

    final GroupInfoActivity activity;

    GroupInfoJoinErrorListener(GroupInfoActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void showError(int code, String message) {
        super.showError(code, message);
        activity.dismissProgress();
    }
}
