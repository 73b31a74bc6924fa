package com.velnero.xl.utils.audio;

import android.content.Context;

/**
 * Gives each screen its own AudioRecorder.
 */
public final class AudioRecorderFactory {
	private AudioRecorderFactory() {
	}

	public static AudioRecorder getInstance(Context context) {
		return new AudioRecorder(context);
	}
}
