/*
 * Receives a loaded comment page from a Volley request and hands it to the activity's
 * onCommentsLoaded.
 */
package com.velnero.xl.ui.talk;

import com.android.volley.Response;
import com.velnero.xl.domain.Comment;
import com.velnero.xl.domain.session.PageState;

class CommentsResponseListener implements Response.Listener {
    final TalkDetailActivity activity;

    CommentsResponseListener(TalkDetailActivity activity) {
        this.activity = activity;
    }

    public void handleComments(PageState<Comment> page) {
        this.activity.onCommentsLoaded(page);
    }

    @Override
    public void onResponse(Object response) {
        // Unchecked cast: the request must deliver a PageState, or this throws ClassCastException.
        handleComments((PageState) response);
    }
}
