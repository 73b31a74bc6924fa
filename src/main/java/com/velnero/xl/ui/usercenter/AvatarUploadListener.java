/*
 * Ends the avatar upload request: it always calls dismissProgress and then submit on the activity.
 * A non-null response becomes headImage, and the uploaded local file is decoded and shown as the
 * avatar.
 */
package com.velnero.xl.ui.usercenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.volley.Response;

import java.io.File;

class AvatarUploadListener implements Response.Listener<Object> {

    final ModifyUserInfoActivity activity;

    final File file;

    AvatarUploadListener(ModifyUserInfoActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onResponse(Object imageFileName) {
        activity.dismissProgress();
        // A null response leaves headImage and the avatar unchanged, but submit below still runs;
        // a non-null response must be a String or the cast throws.
        if (imageFileName != null) {
            activity.headImage = (String) imageFileName;
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            activity.setAvatarBitmap(bitmap);
        }
        // As the activity's uploadAvatar describes, the new avatar is saved with the form at once.
        activity.submit();
    }
}
