/*
 * Click handler that opens the alarm editor with no existing alarm by calling the activity's
 * openAlarmEditor with null.
 */
package com.velnero.xl.ui.usercenter.alarm;

import android.view.View;

class AlarmAddClickListener implements View.OnClickListener {
	final AlarmListActivity activity;

	AlarmAddClickListener(AlarmListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openAlarmEditor(null);
	}
}
