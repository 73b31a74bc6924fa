/*
 * Click listener that ignores the clicked view and calls shareApp on the UserSettingActivity_
 * instance.
 */
package com.velnero.xl.ui.usercenter;

import android.view.View;

class UserSettingShareClickListener implements View.OnClickListener {
    final UserSettingActivity_ activity;

    UserSettingShareClickListener(UserSettingActivity_ activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.shareApp();
    }
}
