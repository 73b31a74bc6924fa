/*
 * On an error, reports it through ErrorHandler, then dismisses progress, clears the activity's
 * audioUrl and hides voiceView, so the form holds no audio URL after the failure.
 */
package com.velnero.xl.ui.talk;

import android.content.Context;
import android.view.View;

import com.velnero.xl.api.net.ErrorHandler;

class PostTalkImageErrorListener
        extends ErrorHandler {


    final PostTalkActivity activity;

    PostTalkImageErrorListener(final PostTalkActivity activity, final Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void showError(final int error, final String message) {
        super.showError(error, message);
        this.activity.dismissProgress();
        this.activity.audioUrl = null;
        this.activity.voiceView.setVisibility(View.GONE);
    }

}
