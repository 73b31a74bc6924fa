/*
 * Static helpers around a Context: finding the running process's name, reading the package name,
 * and hiding the soft keyboard.
 */
package com.velnero.xl.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

public final class AppUtils {
	private AppUtils() {
	}

	/**
	 * Name of the process this code runs in, or null when the system does not list it.
	 */
	public static String getCurrentProcessName(Context context) {
		int pid = android.os.Process.myPid();
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		// getRunningAppProcesses may return null, which falls through to the null result.
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo info : processes) {
				// Entries are matched by this process's pid, and the first match wins.
				if (info.pid == pid) {
					return info.processName;
				}
			}
		}
		return null;
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	public static void hideKeyboard(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is closed for the window that holds the given view, through its window
		// token.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static void hideSoftInput(Context context, View view) {
		hideKeyboard(context, view);
	}
}
