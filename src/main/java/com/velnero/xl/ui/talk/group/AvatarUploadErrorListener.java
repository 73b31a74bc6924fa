package com.velnero.xl.ui.talk.group;

import android.content.Context;

import com.velnero.xl.api.net.ErrorHandler;

class AvatarUploadErrorListener extends ErrorHandler {

    final CreateGroupActivity activity;

    AvatarUploadErrorListener(CreateGroupActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void showError(int code, String message) {
        activity.dismissProgress();
        super.showError(code, message);
        // Drops the view at index 0 of imageContainer, so the container must hold at least one
        // child.
        activity.imageContainer.removeViewAt(0);
    }
}
