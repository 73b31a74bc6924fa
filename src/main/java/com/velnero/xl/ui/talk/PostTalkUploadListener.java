/*
 * Finishes an image upload: a null response removes the thumbnail at index 0, and any other
 * response is stored as a path in imagePaths.
 */
package com.velnero.xl.ui.talk;

import com.android.volley.Response;

class PostTalkUploadListener
        implements Response.Listener<Object> {

    final PostTalkActivity activity;

    PostTalkUploadListener(final PostTalkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(final Object response) {
        this.activity.dismissProgress();
        if (response == null) {
            this.activity.imageContainer.removeViewAt(0);
        } else {
            // The slot is the child count minus two; for example, with 3 children the path goes to
            // index 1.
            this.activity.imagePaths[this.activity.imageContainer.getChildCount() - 2] = (String) response;
        }
    }

}
