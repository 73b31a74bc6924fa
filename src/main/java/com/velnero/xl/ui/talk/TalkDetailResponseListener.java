/*
 * Runs when a detail request succeeds with no result body: it clears the reply target, closes
 * progress, empties the input and reloads the comments.
 */
package com.velnero.xl.ui.talk;

import com.android.volley.Response;

class TalkDetailResponseListener implements Response.Listener {
    final TalkDetailActivity activity;

    TalkDetailResponseListener(TalkDetailActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(Void result) {
        this.activity.replyComment = null;
        this.activity.dismissProgress();
        this.activity.commentInput.clear();
        // The comment session is reset before loadComments so the reload starts from the reset
        // session rather than continuing the old paging.
        this.activity.commentSession.reset();
        this.activity.loadComments();
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((Void) response);
    }
}
