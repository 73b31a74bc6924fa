/*
 * Lazily builds one LocationHelper and reuses it across calls; the method is synchronized so
 * concurrent first calls create only one.
 */
package com.velnero.xl.utils;

import android.content.Context;

/**
 * Holds the single LocationHelper of the process.
 */
public final class SingletonLocationHelper {
	private static LocationHelper instance;

	private SingletonLocationHelper() {
	}

	public static synchronized LocationHelper getInstance(Context context) {
		// Rebuilt when the application context differs by identity from the one the helper holds.
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new LocationHelper(context);
		}
		return instance;
	}
}
