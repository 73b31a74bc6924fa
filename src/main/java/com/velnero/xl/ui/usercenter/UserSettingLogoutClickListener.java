/*
 * Click listener that ignores the clicked view and calls logout on the UserSettingActivity_
 * instance.
 */
package com.velnero.xl.ui.usercenter;

import android.view.View;

class UserSettingLogoutClickListener implements View.OnClickListener {
    final UserSettingActivity_ activity;

    UserSettingLogoutClickListener(UserSettingActivity_ activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.logout();
    }
}
