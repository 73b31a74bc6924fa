/*
 * Receives an image from Volley's ImageLoader for CreateGroupActivity and, once a bitmap is
 * present, shows it in the default avatar view and checks that view.
 */
package com.velnero.xl.ui.talk.group;

import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class GroupAvatarImageListener implements ImageLoader.ImageListener {

    final CreateGroupActivity activity;

    GroupAvatarImageListener(CreateGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // ImageLoader can call back with a container whose bitmap is still null, such as an
        // immediate callback for an uncached image, so only a real bitmap updates the view.
        if (response != null && response.getBitmap() != null) {
            activity.defaultAvatar.setChecked(true);
            activity.defaultAvatar.setVisibility(View.VISIBLE);
            activity.defaultAvatar.getImageView().setImageBitmap(response.getBitmap());
        }
    }

    /**
     * A failed load leaves the default avatar view as it was.
     */
    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
