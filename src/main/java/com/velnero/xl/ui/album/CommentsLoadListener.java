/*
 * Volley success listener for a page of comments that forwards each page through handleLoaded to
 * the activity's onPageLoaded, which does the list work.
 */
package com.velnero.xl.ui.album;

import com.android.volley.Response;
import com.velnero.xl.domain.Comment;
import com.velnero.xl.domain.session.PageState;

class CommentsLoadListener implements Response.Listener<PageState<Comment>> {
    final FloatCommentsActivity activity;

    CommentsLoadListener(FloatCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(PageState<Comment> response) {
        handleLoaded(response);
    }

    public void handleLoaded(PageState<Comment> result) {
        activity.onPageLoaded(result);
    }
}
