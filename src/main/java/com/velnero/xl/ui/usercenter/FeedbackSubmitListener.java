/*
 * After a feedback submission succeeds, hides the progress, clears the input, shows a success
 * toast and closes the feedback screen.
 */
package com.velnero.xl.ui.usercenter;

import com.android.volley.Response;

class FeedbackSubmitListener implements Response.Listener<Void> {
    final FeedbackActivity activity;
    FeedbackSubmitListener(FeedbackActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onResponse(Void response) {
        onFeedbackSubmitted(response);
    }
    public void onFeedbackSubmitted(Void response) {
        activity.dismissProgress();
        activity.inputView.setText("");
        activity.showToast("提交反馈成功");

        activity.finish();
    }
}
