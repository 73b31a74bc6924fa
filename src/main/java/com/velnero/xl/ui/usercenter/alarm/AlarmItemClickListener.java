/*
 * Handles a tap on an alarm row by looking up the adapter item at the tapped position and handing
 * that alarm to the activity's editor.
 */
package com.velnero.xl.ui.usercenter.alarm;

import android.view.View;
import android.widget.AdapterView;

import com.velnero.xl.domain.AlarmItem;

class AlarmItemClickListener implements AdapterView.OnItemClickListener {
	final AlarmListActivity activity;

	AlarmItemClickListener(AlarmListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.openAlarmEditor(
				activity.adapter.getItem(position));
	}
}
