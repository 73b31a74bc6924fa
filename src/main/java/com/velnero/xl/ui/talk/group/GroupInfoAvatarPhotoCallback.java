/*
 * Passes an image picked on GroupInfoActivity straight to its uploadImage without previewing it,
 * and reports a failed pick with a toast asking to choose again.
 */
package com.velnero.xl.ui.talk.group;

import android.app.Activity;

import com.velnero.xl.utils.ImagePicker;

import java.io.File;

class GroupInfoAvatarPhotoCallback extends ImagePicker {

    final GroupInfoActivity activity;

    GroupInfoAvatarPhotoCallback(GroupInfoActivity activity, Activity a) {
        super(a);
        this.activity = activity;
    }

    @Override
    public void onImagePicked(File file) {

        //上传图片

        activity.uploadImage(file);
    }

    @Override
    public void onPickFailed() {
        activity.showToast("选择图片失败了，请重新选择!");
    }
}
