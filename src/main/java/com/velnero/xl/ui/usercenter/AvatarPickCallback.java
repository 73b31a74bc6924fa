/*
 * Image-picker callback for the avatar: a picked file goes to the activity's uploadAvatar, and a
 * failed pick shows a toast asking the user to choose again.
 */
package com.velnero.xl.ui.usercenter;

import android.app.Activity;

import com.velnero.xl.utils.ImagePicker;

import java.io.File;

class AvatarPickCallback extends ImagePicker {

    final ModifyUserInfoActivity activity;

    AvatarPickCallback(ModifyUserInfoActivity activity, Activity activity1) {
        super(activity1);
        this.activity = activity;
    }

    @Override
    public void onImagePicked(File file) {
        activity.uploadAvatar(file);
    }

    @Override
    public void onPickFailed() {
        activity.showToast("选择图片失败了，请重新选择!");
    }

}
