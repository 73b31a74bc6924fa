/*
 * A click on the error view restarts loading through retryLoad, which resets the data source.
 */
package com.velnero.xl.ui.comm;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
	
	final BaseListFragment fragment;

	RetryClickListener(BaseListFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.retryLoad();
	}

}
