package com.velnero.xl.ui.comm;

import android.view.View;

/**
 * Consumes every long click on the web view by returning true, and does nothing else.
 */
class WebViewLongClickListener implements View.OnLongClickListener {
	
	final WebViewActivity activity;

	WebViewLongClickListener(WebViewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		return true;
	}

}
