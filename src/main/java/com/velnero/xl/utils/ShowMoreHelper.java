/*
 * Constructs a MoreMenuHelper by hand instead of through bean injection, filling shareManager,
 * reporter and activity from a Context that can be swapped later with setContext.
 */
package com.velnero.xl.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public final class ShowMoreHelper extends MoreMenuHelper {

	private Context context;

	private ShowMoreHelper(Context context) {
		this.context = context;
		injectDependencies();
	}

	public static ShowMoreHelper newInstance(Context context) {
		return new ShowMoreHelper(context);
	}

	private void injectDependencies() {
		shareManager = PreferencesProvider.getPreferences(context);
		reporter = ReportHelper.newInstance(context);
		// When the context is not an Activity, activity keeps its earlier value, and
		// buildPopupMenu needs it to create the PopupMenu.
		if (context instanceof Activity) {
			activity = (Activity) context;
		} else {
			Log.w("ShowMoreHelper_", "Due to Context class " + context.getClass().getSimpleName()
					+ ", the @RootContext Activity won't be populated");
		}
	}

	public void setContext(Context ctxt) {
		this.context = ctxt;
		injectDependencies();
	}
}
