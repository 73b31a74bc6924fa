/*
 * Error handler for loading comments that keeps the activity reference only to reach its listView
 * after the base error display has run.
 */
package com.velnero.xl.ui.album;

import android.content.Context;

import com.velnero.xl.api.net.ErrorHandler;

class CommentsLoadErrorListener extends ErrorHandler {
    final FloatCommentsActivity activity;

    CommentsLoadErrorListener(FloatCommentsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    /**
     * Shows the error, then stops the list's pull-up spinner.
     */
    @Override
    public void showError(int code, String msg) {
        super.showError(code, msg);
        activity.listView.onRefreshComplete();
    }
}
