/*
 * Shows the owner's popup menu on tap, building it on first use from the helper's current menu
 * settings.
 */
package com.velnero.xl.utils;

import android.view.View;

class MoreButtonClickListener implements View.OnClickListener {
	final MoreMenuHelper owner;
	MoreButtonClickListener(MoreMenuHelper owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View view) {
		if (owner.popupMenu == null) {
			owner.buildPopupMenu();
		}
		owner.popupMenu.show();
	}

}
