/*
 * Translates pull gestures on the talk list: pulling down reloads the current tab from a fresh
 * session, and pulling up requests the next page of the current tab's session.
 */
package com.velnero.xl.ui.talk;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TalkRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final TalkListView view;

    TalkRefreshListener(TalkListView view) {
        this.view = view;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.view.reload();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Any tab other than TAB_LATEST is treated as the nearby session.
        if (this.view.currentTab == TalkListView.TAB_LATEST) {
            this.view.loadPage(this.view.latestSession);
        } else {
            this.view.loadPage(this.view.nearbySession);
        }
    }
}
