/*
 * On a successful comment post, clears the reply target, dismisses progress and empties the input.
 * It then resets the pager before loadComments so the reload starts from the reset paging state.
 */
package com.velnero.xl.ui.album;

import com.android.volley.Response;

class CommentPostListener implements Response.Listener<Void> {
    final FloatCommentsActivity activity;

    CommentPostListener(FloatCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Void response) {
        onPosted(response);
    }

    public void onPosted(Void result) {
        activity.replyTo = null;
        activity.dismissProgress();
        activity.inputCommentView.clear();
        activity.pager.reset();
        activity.loadComments();
    }
}
