/*
 * Reports a request error through ErrorHandler and then dismisses the activity's progress, leaving
 * the activity open.
 */
package com.velnero.xl.ui.talk;

import android.content.Context;

import com.velnero.xl.api.net.ErrorHandler;

class TalkDetailDeleteErrorListener
        extends ErrorHandler {


    final TalkDetailActivity activity;

    TalkDetailDeleteErrorListener(final TalkDetailActivity activity, final Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void showError(final int error, final String message) {
        super.showError(error, message);
        this.activity.dismissProgress();
    }

}
