/*
 * Click listener that ignores the clicked view and calls openResetPassword on the
 * UserSettingActivity_ instance.
 */
package com.velnero.xl.ui.usercenter;

import android.view.View;

class UserSettingResetPasswordClickListener implements View.OnClickListener {
    final UserSettingActivity_ activity;

    UserSettingResetPasswordClickListener(UserSettingActivity_ activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.openResetPassword();
    }
}
