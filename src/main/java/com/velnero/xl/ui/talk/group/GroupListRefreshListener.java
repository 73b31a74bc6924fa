/*
 * Drives GroupListView paging from pull gestures on the view's shared groupPage. Pulling down
 * restarts through loadPage, which resets the state before fetching; pulling up fetches with the
 * state as showPage last advanced it.
 */
package com.velnero.xl.ui.talk.group;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class GroupListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final GroupListView groupListView;

    GroupListRefreshListener(GroupListView groupListView) {
        this.groupListView = groupListView;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        groupListView.loadPage(groupListView.groupPage);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        groupListView.fetchPage(groupListView.groupPage);
    }
}
