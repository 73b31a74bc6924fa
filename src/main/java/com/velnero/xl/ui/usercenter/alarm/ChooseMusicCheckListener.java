/*
 * Forwards every checked-state change of a music item's toggle, whether it turns on or off, to the
 * item view's postChosenEvent.
 */
package com.velnero.xl.ui.usercenter.alarm;

import android.widget.CompoundButton;

class ChooseMusicCheckListener implements CompoundButton.OnCheckedChangeListener {
	final ChooseMusicItemView_ itemView;

	ChooseMusicCheckListener(ChooseMusicItemView_ itemView) {
		this.itemView = itemView;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		itemView.postChosenEvent();
	}
}
