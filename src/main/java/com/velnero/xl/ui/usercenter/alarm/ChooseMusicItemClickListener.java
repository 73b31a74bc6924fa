/*
 * Click handler that asks the music item view to toggle playback each time the item is clicked.
 */
package com.velnero.xl.ui.usercenter.alarm;

import android.view.View;

class ChooseMusicItemClickListener implements View.OnClickListener {
	final ChooseMusicItemView_ itemView;

	ChooseMusicItemClickListener(ChooseMusicItemView_ itemView) {
		this.itemView = itemView;
	}

	@Override
	public void onClick(View v) {
		itemView.togglePlayback();
	}
}
