package com.velnero.xl.utils.audio;

import android.content.Context;

/**
 * Holds the single play queue of the process.
 */
public final class AudioPlayerProvider {
	private static PlayQueue instance;

	private AudioPlayerProvider() {
	}

	public static synchronized PlayQueue getInstance(Context context) {
		if (instance == null) {
			instance = new PlayQueue();
		}
		return instance;
	}
}
