/*
 * Default popup item handler that maps the share and report item ids to the owner's actions.
 */
package com.velnero.xl.utils;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.velnero.xl.R;

class MoreMenuClickListener implements PopupMenu.OnMenuItemClickListener {
	final MoreMenuHelper owner;
	MoreMenuClickListener(MoreMenuHelper owner) {
		this.owner = owner;
	}
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		boolean completed = true;
		if (item.getItemId() == R.id.action_share) {
			owner.shareContent();
		} else if (item.getItemId() == R.id.action_report) {
			owner.reportContent();
		} else {
			// Returning false tells the caller the item was not handled here, so it can dispatch
			// it further.
			completed = false;// 继续向上分发
		}
		return completed;
	}

}
