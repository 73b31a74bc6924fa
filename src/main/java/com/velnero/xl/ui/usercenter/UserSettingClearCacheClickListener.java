/*
 * Click listener that ignores the clicked view and calls onClearCacheClicked on the
 * UserSettingActivity_ instance.
 */
package com.velnero.xl.ui.usercenter;

import android.view.View;

class UserSettingClearCacheClickListener implements View.OnClickListener {
    final UserSettingActivity_ activity;

    UserSettingClearCacheClickListener(UserSettingActivity_ activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.onClearCacheClicked();
    }
}
