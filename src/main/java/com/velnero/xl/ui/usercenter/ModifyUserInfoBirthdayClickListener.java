/*
 * Click listener that ignores the clicked view and calls showBirthdayDialog on the
 * ModifyUserInfoActivity_ instance.
 */
package com.velnero.xl.ui.usercenter;

import android.view.View;

class ModifyUserInfoBirthdayClickListener implements View.OnClickListener {
    final ModifyUserInfoActivity_ activity;

    ModifyUserInfoBirthdayClickListener(ModifyUserInfoActivity_ activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.showBirthdayDialog();
    }
}
