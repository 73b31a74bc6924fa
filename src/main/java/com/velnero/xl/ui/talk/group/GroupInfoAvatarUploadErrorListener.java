/*
 * On an avatar upload error for GroupInfoActivity, dismisses progress, shows the error, then
 * clears newImageUrl, the same state a null upload result leaves.
 */
package com.velnero.xl.ui.talk.group;

import android.content.Context;

import com.velnero.xl.api.net.ErrorHandler;

class GroupInfoAvatarUploadErrorListener extends ErrorHandler {

    final GroupInfoActivity activity;

    GroupInfoAvatarUploadErrorListener(GroupInfoActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void showError(int code, String message) {
        activity.dismissProgress();
        super.showError(code, message);
        activity.newImageUrl = null;
    }
}
