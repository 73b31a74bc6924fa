/*
 * Runnable that carries a loaded music list and, when run, passes it to the activity's
 * superShowSongs for display.
 */
package com.velnero.xl.ui.usercenter.alarm;

import java.util.ArrayList;

class ChooseMusicListUpdateRunnable implements Runnable {
	final ChooseMusicListActivity_ activity;
	final ArrayList musicList;

	ChooseMusicListUpdateRunnable(ChooseMusicListActivity_ activity, ArrayList musicList) {
		this.activity = activity;
		this.musicList = musicList;
	}

	@Override
	public void run() {
		activity.superShowSongs(musicList);
	}
}
