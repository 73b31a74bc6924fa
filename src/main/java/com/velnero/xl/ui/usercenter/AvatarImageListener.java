/*
 * Image-load callback that hands a loaded avatar bitmap to its ModifyUserInfoActivity through
 * setAvatarBitmap.
 */
package com.velnero.xl.ui.usercenter;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class AvatarImageListener implements ImageLoader.ImageListener {

    final ModifyUserInfoActivity activity;

    AvatarImageListener(ModifyUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // Volley's ImageLoader can call back before the image is ready, with a null bitmap in the
        // container, so only a real bitmap is passed on.
        if (response != null && response.getBitmap() != null) {
            activity.setAvatarBitmap(response.getBitmap());
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
