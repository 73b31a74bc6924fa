/*
 * Calls openUserProfile on the given CommentView_ for any click. Which view was clicked is
 * ignored.
 */
package com.velnero.xl.ui.view;

import android.view.View;

final class CommentViewActionClickListener implements View.OnClickListener {
    private final CommentView_ commentView;

    CommentViewActionClickListener(CommentView_ commentView) {
        this.commentView = commentView;
    }

    @Override
    public void onClick(View view) {
        commentView.openUserProfile();
    }

}
