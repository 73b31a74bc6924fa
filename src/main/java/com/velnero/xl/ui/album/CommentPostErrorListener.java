/*
 * Error handler for posting a comment that clears the pending reply target before the base error
 * display, then dismisses the activity's progress indicator.
 */
package com.velnero.xl.ui.album;

import android.content.Context;

import com.velnero.xl.api.net.ErrorHandler;

class CommentPostErrorListener extends ErrorHandler {
    final FloatCommentsActivity activity;

    CommentPostErrorListener(FloatCommentsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void showError(int code, String msg) {
        activity.replyTo = null;
        super.showError(code, msg);
        activity.dismissProgress();
    }
}
