/*
 * Forwards a click on its view to nextIcon() on the AddAlarmActivity_ given at construction,
 * ignoring which view was clicked.
 */
package com.velnero.xl.ui.usercenter.alarm;

import android.view.View;

class AddAlarmSaveClickListener implements View.OnClickListener {
    final AddAlarmActivity_ activity;
    AddAlarmSaveClickListener(AddAlarmActivity_ activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.nextIcon();
    }
}
