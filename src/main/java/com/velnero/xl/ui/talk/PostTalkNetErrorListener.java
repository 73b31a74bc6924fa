/*
 * Reports a request error through ErrorHandler and then dismisses the activity's progress
 * indicator; unlike PostTalkErrorListener, it leaves the image container untouched.
 */
package com.velnero.xl.ui.talk;

import android.content.Context;

import com.velnero.xl.api.net.ErrorHandler;

class PostTalkNetErrorListener
        extends ErrorHandler {

    final PostTalkActivity activity;

    PostTalkNetErrorListener(final PostTalkActivity activity, final Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void showError(final int error, final String message) {
        super.showError(error, message);
        this.activity.dismissProgress();
    }

}
