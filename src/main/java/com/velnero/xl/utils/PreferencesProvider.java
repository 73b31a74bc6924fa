/*
 * Each call builds a new Preferences; get and getPreferences only delegate to getInstance, and
 * nothing is cached.
 */
package com.velnero.xl.utils;

import android.content.Context;

/**
 * Builds the Preferences (share) bean for a screen.
 */
public final class PreferencesProvider {
	private PreferencesProvider() {
	}

	public static Preferences getInstance(Context context) {
		return new Preferences(context);
	}

	public static Preferences get(Context context) {
		return getInstance(context);
	}

	public static Preferences getPreferences(Context context) {
		return getInstance(context);
	}
}
