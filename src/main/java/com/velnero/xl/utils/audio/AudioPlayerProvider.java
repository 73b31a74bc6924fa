package com.velnero.xl.utils.audio;

import android.content.Context;

/**
 * Holds the single play queue of the process.
 */
public final class AudioPlayerProvider {
	private static AudioPlayer instance;

	private AudioPlayerProvider() {
	}

	public static synchronized AudioPlayer getInstance(Context context) {
		if (instance == null) {
			instance = new AudioPlayer();
		}
		return instance;
	}
}
