/*
 * Passes the input box's text, with surrounding whitespace trimmed, to the submit listener if one
 * is set.
 */
package com.velnero.xl.ui.view;

import android.view.View;

final class InputCommentSubmitListener implements View.OnClickListener {
    private final InputCommentView view;

    InputCommentSubmitListener(InputCommentView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // Trimming can produce an empty string, so "   " becomes "". It is still passed on, and
        // the listener must handle it.
        String comment = view.editText.getText().toString().trim();
        if (view.submitListener != null) {
            view.submitListener.onSubmit(comment);
        }
    }

}
