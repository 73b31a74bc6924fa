/*
 * Click listener that ignores the clicked view and calls openAlarmList on the UserSettingActivity_
 * instance.
 */
package com.velnero.xl.ui.usercenter;

import android.view.View;

class UserSettingAlarmListClickListener implements View.OnClickListener {
    final UserSettingActivity_ activity;

    UserSettingAlarmListClickListener(UserSettingActivity_ activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.openAlarmList();
    }
}
