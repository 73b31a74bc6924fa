/*
 * Handles an image picked for a new group by decoding a downscaled bitmap into the user avatar
 * view, showing that view, selecting choice 1 and starting the upload, whose result listeners may
 * later revert to choice 0.
 */
package com.velnero.xl.ui.talk.group;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.velnero.xl.utils.BitmapUtils;
import com.velnero.xl.utils.ImagePicker;

import java.io.File;

class AvatarPhotoCallback extends ImagePicker {

    final CreateGroupActivity activity;

    AvatarPhotoCallback(CreateGroupActivity activity, Activity a) {
        super(a);
        this.activity = activity;
    }

    @Override
    public void onImagePicked(File file) {

        // Decodes at roughly addImageView's measured size rather than at full resolution.
        Bitmap bitmap = BitmapUtils.decodeSampledFile(file.getPath(), activity.addImageView.getMeasuredWidth(),
                activity.addImageView.getMeasuredHeight());
        activity.userAvatar.getImageView().setImageBitmap(bitmap);

        if (activity.userAvatar.getVisibility() != View.VISIBLE) {
            activity.userAvatar.setVisibility(View.VISIBLE);
        }

        activity.selectAvatar(1);

        //上传图片
        activity.uploadImage(file);
    }

    @Override
    public void onPickFailed() {
        activity.showToast("选择图片失败了，请重新选择!");
    }
}
