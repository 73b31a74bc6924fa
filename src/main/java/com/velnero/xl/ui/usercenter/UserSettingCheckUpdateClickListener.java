/*
 * Click listener that ignores the clicked view and calls checkUpdate on the UserSettingActivity_
 * instance.
 */
package com.velnero.xl.ui.usercenter;

import android.view.View;

class UserSettingCheckUpdateClickListener implements View.OnClickListener {
    final UserSettingActivity_ activity;

    UserSettingCheckUpdateClickListener(UserSettingActivity_ activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.checkUpdate();
    }
}
