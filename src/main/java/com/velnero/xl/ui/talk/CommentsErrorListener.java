/*
 * Handles a failed comment-list request: the base ErrorHandler shows the error first, then the
 * activity's pull-to-refresh list is told the refresh has finished so its spinner stops.
 */
package com.velnero.xl.ui.talk;

import android.content.Context;

import com.velnero.xl.api.net.ErrorHandler;

class CommentsErrorListener extends ErrorHandler {
    final TalkDetailActivity activity;

    CommentsErrorListener(TalkDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void showError(int code, String message) {
        super.showError(code, message);
        this.activity.listView.onRefreshComplete();
    }
}
