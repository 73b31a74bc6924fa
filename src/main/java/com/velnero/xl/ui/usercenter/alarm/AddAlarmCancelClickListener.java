/*
 * Forwards a click on its view to chooseMusic() on the AddAlarmActivity_ instance it was
 * constructed with.
 */
package com.velnero.xl.ui.usercenter.alarm;

import android.view.View;

class AddAlarmCancelClickListener implements View.OnClickListener {
    final AddAlarmActivity_ activity;
    AddAlarmCancelClickListener(AddAlarmActivity_ activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.chooseMusic();
    }
}
