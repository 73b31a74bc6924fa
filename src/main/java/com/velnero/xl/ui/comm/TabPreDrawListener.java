/*
 * Builds the tabs once, just before the selector's first draw. Removing itself first makes it run
 * once, and returning false cancels that draw pass.
 */
package com.velnero.xl.ui.comm;

import android.view.ViewTreeObserver;

class TabPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	final TabSelector selector;

	TabPreDrawListener(TabSelector selector) {
		super();
		this.selector = selector;
	}

	@Override
	public boolean onPreDraw() {
        selector.getViewTreeObserver().removeOnPreDrawListener(this);
        selector.populateTabs();
		return false;
	}

}
