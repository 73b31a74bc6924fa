/*
 * Shows an edit error through ErrorHandler and then dismisses GroupInfoActivity's progress, while
 * newImageUrl and selectedTypeId keep their pending values.
 */
package com.velnero.xl.ui.talk.group;

import android.content.Context;

import com.velnero.xl.api.net.ErrorHandler;

class GroupInfoEditErrorListener extends ErrorHandler {

    final GroupInfoActivity activity;

    GroupInfoEditErrorListener(GroupInfoActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void showError(int code, String message) {
        super.showError(code, message);
        activity.dismissProgress();
    }
}
