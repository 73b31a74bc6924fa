package com.velnero.xl.ui.comm;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Forwards pull events. a passes the current data source to onDataLoaded, and b reloads through
 * refreshView.
 */
class RefreshListener implements PullToRefreshBase.f<ListView> {
	
	final BaseListFragment fragment;

	RefreshListener(BaseListFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void a(PullToRefreshBase<ListView> refreshView) {
		fragment.onDataLoaded(fragment.dataSource);
	}

	@Override
	public void b(PullToRefreshBase<ListView> refreshView) {
		fragment.refreshView();
	}

}
