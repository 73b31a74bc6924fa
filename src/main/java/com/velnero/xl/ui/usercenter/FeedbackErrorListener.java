/*
 * Error handler for feedback submission that closes the activity's progress dialog before passing
 * the error on to the shared ErrorHandler display.
 */
package com.velnero.xl.ui.usercenter;

import android.content.Context;

import com.velnero.xl.api.net.ErrorHandler;

class FeedbackErrorListener
        extends ErrorHandler {

    final FeedbackActivity activity;

    FeedbackErrorListener(FeedbackActivity instance, Context ctx) {
        super(ctx);
        activity = instance;
    }

    @Override
    public void showError(int code, String msg) {
        activity.dismissProgress();
        super.showError(code, msg);
    }

}
