/*
 * Click listener that ignores the clicked view and calls onCityClicked on the
 * ModifyUserInfoActivity_ instance.
 */
package com.velnero.xl.ui.usercenter;

import android.view.View;

class ModifyUserInfoCityClickListener implements View.OnClickListener {
    final ModifyUserInfoActivity_ activity;

    ModifyUserInfoCityClickListener(ModifyUserInfoActivity_ activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.onCityClicked();
    }
}
