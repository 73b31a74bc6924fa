package com.velnero.xl.utils;

import android.content.Context;

/**
 * Builds the AudioFileUtils bean for a screen or view.
 */
public final class SongPlayerFactory {
	private SongPlayerFactory() {
	}

	public static AudioFileUtils getInstance(Context context) {
		return new AudioFileUtils(context);
	}

	public static AudioFileUtils create(Context context) {
		return getInstance(context);
	}
}
