/*
 * Selects the tab whose index the clicked TabView carries. Attach it only to TabView instances, or
 * the cast fails.
 */
package com.velnero.xl.ui.comm;

import android.view.View;

class TabClickListener implements View.OnClickListener {

	final TabSelector selector;

	TabClickListener(TabSelector selector) {
		super();
		this.selector = selector;
	}

	@Override
	public void onClick(View v) {
		int index = ((TabView) v).getIndex();
		selector.setCurrentItem(index);
	}

}
