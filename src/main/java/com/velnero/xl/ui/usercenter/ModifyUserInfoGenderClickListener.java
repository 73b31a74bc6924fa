/*
 * Click listener that ignores the clicked view and calls showGenderDialog on the
 * ModifyUserInfoActivity_ instance.
 */
package com.velnero.xl.ui.usercenter;

import android.view.View;

class ModifyUserInfoGenderClickListener implements View.OnClickListener {
    final ModifyUserInfoActivity_ activity;

    ModifyUserInfoGenderClickListener(ModifyUserInfoActivity_ activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.showGenderDialog();
    }
}
