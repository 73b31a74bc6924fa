/*
 * Shows an error through the base ErrorHandler and then dismisses CreateGroupActivity's progress,
 * the reverse order of the avatar upload error handler.
 */
package com.velnero.xl.ui.talk.group;

import android.content.Context;

import com.velnero.xl.api.net.ErrorHandler;

class GroupCreateErrorListener extends ErrorHandler {

    final CreateGroupActivity activity;

    GroupCreateErrorListener(CreateGroupActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void showError(int code, String message) {
        super.showError(code, message);
        activity.dismissProgress();
    }
}
