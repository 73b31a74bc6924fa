/*
 * Sends the comment view's own comment field, not the clicked view's tag, to its callback. With no
 * callback set, the click does nothing.
 */
package com.velnero.xl.ui.view;

import android.view.View;

final class CommentViewReplyClickListener implements View.OnClickListener {
    private final CommentView commentView;

    CommentViewReplyClickListener(CommentView commentView) {
        this.commentView = commentView;
    }

    @Override
    public void onClick(View view) {
        if (commentView.callback != null) {
            commentView.callback.onCommentAction(commentView, commentView.comment);
        }
    }

}
