/*
 * Passes a click on its view straight to saveAlarm() of the AddAlarmActivity it holds, adding no
 * logic of its own.
 */
package com.velnero.xl.ui.usercenter.alarm;

import android.view.View;

class AddAlarmClickListener implements View.OnClickListener {
    final AddAlarmActivity activity;
    AddAlarmClickListener(AddAlarmActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.saveAlarm();
    }
}
