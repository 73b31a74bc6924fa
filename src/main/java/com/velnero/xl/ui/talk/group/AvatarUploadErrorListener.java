package com.velnero.xl.ui.talk.group;

import android.content.Context;
import android.view.View;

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
        // Like a null upload result: the user avatar is hidden and the default one selected.
        activity.userAvatar.setVisibility(View.GONE);
        activity.selectAvatar(0);
    }
}
