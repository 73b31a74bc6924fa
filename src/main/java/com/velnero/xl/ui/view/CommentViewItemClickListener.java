/*
 * Click handler for a comment item. It reads the Comment from the clicked view's tag and passes it
 * to the comment view's callback.
 */
package com.velnero.xl.ui.view;

import android.view.View;

import com.velnero.xl.domain.Comment;
import com.velnero.xl.theme.PrefsHelper;

final class CommentViewItemClickListener implements View.OnClickListener {
    private final CommentView commentView;

    CommentViewItemClickListener(CommentView commentView) {
        this.commentView = commentView;
    }

    @Override
    public void onClick(View view) {
        // The tag must hold a Comment: another type throws ClassCastException, and a null tag
        // throws NullPointerException at getFromUserId. The click is also ignored when no callback
        // is set.
        Comment tag = (Comment) view.getTag();
        // Ignored when the comment's value equals the current user id
        if (PrefsHelper.UserPrefs.getUserId() != tag.getFromUserId() && commentView.callback != null) {
            commentView.callback.onCommentAction(commentView, tag);
        }
    }
}
