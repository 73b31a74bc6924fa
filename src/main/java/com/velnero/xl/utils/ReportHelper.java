package com.velnero.xl.utils;

import android.content.Context;

/**
 * Builds the ReportDialog bean for a screen.
 */
public final class ReportHelper {
	private ReportHelper() {
	}

	public static ReportDialog newInstance(Context context) {
		return new ReportDialog(context);
	}
}
