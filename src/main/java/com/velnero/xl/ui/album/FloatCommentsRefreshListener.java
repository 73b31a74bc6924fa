/*
 * Pull-to-refresh listener for the comments list where only the pull-up gesture does work, loading
 * more comments through the activity; pulling down triggers nothing.
 */
package com.velnero.xl.ui.album;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class FloatCommentsRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final FloatCommentsActivity activity;

    FloatCommentsRefreshListener(FloatCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // do nothing
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadComments();
    }
}
