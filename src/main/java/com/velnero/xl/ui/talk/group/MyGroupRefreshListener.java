/*
 * Maps pull gestures on MyGroupListActivity's list to its paging calls, both working on the
 * activity's shared session field: pulling down calls reloadSession, and pulling up calls
 * loadGroups.
 */
package com.velnero.xl.ui.talk.group;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MyGroupRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final MyGroupListActivity activity;

    MyGroupRefreshListener(MyGroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.reloadSession(activity.session);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadGroups(activity.session);
    }
}
