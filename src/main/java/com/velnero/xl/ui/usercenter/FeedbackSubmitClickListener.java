/*
 * Click listener that forwards a tap to submitFeedback on the FeedbackActivity_ it was built with.
 */
package com.velnero.xl.ui.usercenter;

import android.view.View;

class FeedbackSubmitClickListener
        implements View.OnClickListener {

    final FeedbackActivity_ activity;

    FeedbackSubmitClickListener(FeedbackActivity_ instance) {
        activity = instance;
    }

    @Override
    public void onClick(View view) {
        activity.submitFeedback();
    }

}
