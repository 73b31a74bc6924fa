/*
 * Handles a failed request on the talk detail screen: the pending reply target is cleared first,
 * then the base handler shows the error and the progress dialog is closed.
 */
package com.velnero.xl.ui.talk;

import android.content.Context;

import com.velnero.xl.api.net.ErrorHandler;

class TalkDetailErrorListener extends ErrorHandler {
    final TalkDetailActivity activity;

    TalkDetailErrorListener(TalkDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void showError(int code, String message) {
        this.activity.replyComment = null;
        super.showError(code, message);
        this.activity.dismissProgress();
    }
}
