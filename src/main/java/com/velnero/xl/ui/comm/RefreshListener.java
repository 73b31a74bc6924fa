package com.velnero.xl.ui.comm;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Forwards pull events. onPullDownToRefresh passes the current data source to onDataLoaded, and
 * onPullUpToRefresh reloads through refreshView.
 */
class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	
	final BaseListFragment fragment;

	RefreshListener(BaseListFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.onDataLoaded(fragment.dataSource);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.refreshView();
	}

}
