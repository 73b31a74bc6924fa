/*
 * Handles a failed request from the post screen: it dismisses progress, lets ErrorHandler report
 * the error, then removes the first child of the image container.
 */
package com.velnero.xl.ui.talk;

import android.content.Context;

import com.velnero.xl.api.net.ErrorHandler;

class PostTalkErrorListener extends ErrorHandler {

    final PostTalkActivity activity;

    PostTalkErrorListener(final PostTalkActivity activity, final Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void showError(final int error, final String message) {
        this.activity.dismissProgress();
        super.showError(error, message);
        // Index 0 is where PostTalkPhotoCallback inserts each new thumbnail, so this removes the
        // most recently added one.
        this.activity.imageContainer.removeViewAt(0);
    }

}
