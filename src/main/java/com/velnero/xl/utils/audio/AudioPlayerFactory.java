/*
 * Creates the SharedAudioPlayer on the first call. Later calls return it and ignore their context
 * argument.
 */
package com.velnero.xl.utils.audio;

import android.content.Context;

/**
 * Holds the single SharedAudioPlayer of the process.
 */
public final class AudioPlayerFactory {
	private static SharedAudioPlayer instance;

	private AudioPlayerFactory() {
	}

	public static synchronized SharedAudioPlayer getInstance(Context context) {
		if (instance == null) {
			instance = new SharedAudioPlayer(context);
		}
		return instance;
	}
}
