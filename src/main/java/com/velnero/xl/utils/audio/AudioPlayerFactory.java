package com.velnero.xl.utils.audio;

import android.content.Context;

/**
 * Holds the single AudioPlayer2 of the process.
 */
public final class AudioPlayerFactory {
	private static AudioPlayer2 instance;

	private AudioPlayerFactory() {
	}

	public static synchronized AudioPlayer2 getInstance(Context context) {
		if (instance == null) {
			instance = new AudioPlayer2(context);
		}
		return instance;
	}
}
