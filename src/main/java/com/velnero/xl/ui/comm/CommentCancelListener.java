/*
 * Cancels the pending comment request when the progress dialog is cancelled, using the comment
 * text as the request tag.
 */
package com.velnero.xl.ui.comm;

import android.content.DialogInterface;

import com.velnero.xl.utils.volley.RequestManager;

class CommentCancelListener implements DialogInterface.OnCancelListener {
    final CommentSubmitListener owner;
    final String content;

    CommentCancelListener(CommentSubmitListener owner, String content) {
        this.owner = owner;
        this.content = content;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // This tag must equal the one passed to RequestManager.addRequestWithTag on submit, which
        // is the comment content itself.
        RequestManager.cancelRequests(content);
    }

}
