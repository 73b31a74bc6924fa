/*
 * Finishes an avatar upload on GroupInfoActivity: the returned value becomes newImageUrl and the
 * local file, decoded at full size, is shown in the group avatar view, while a null result clears
 * newImageUrl instead.
 */
package com.velnero.xl.ui.talk.group;

import android.graphics.BitmapFactory;

import com.android.volley.Response;

import java.io.File;

class GroupInfoAvatarUploadListener implements Response.Listener<Object> {

    final GroupInfoActivity activity;

    /**
     * The picked file is kept so the preview is decoded only after a non-null upload result.
     */
    final File file;

    GroupInfoAvatarUploadListener(GroupInfoActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onResponse(Object response) {
        activity.dismissProgress();
        if (response == null) {
            activity.newImageUrl = null;
        } else {
            activity.newImageUrl = (String) response;
            activity.groupAvatar.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        }
    }
}
