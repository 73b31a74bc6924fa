/*
 * Finishes an avatar upload for a new group: the progress is dismissed, then a null result hides
 * the user avatar and selects choice 0, while any other result is kept as the user avatar view's
 * tag.
 */
package com.velnero.xl.ui.talk.group;

import android.view.View;

import com.android.volley.Response;

class AvatarUploadResponseListener implements Response.Listener<Object> {

    final CreateGroupActivity activity;

    AvatarUploadResponseListener(CreateGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        activity.dismissProgress();
        if (response == null) {
            activity.userAvatar.setVisibility(View.GONE);
            activity.selectAvatar(0);
        } else {
            activity.userAvatar.setTag(response);
        }
    }
}
