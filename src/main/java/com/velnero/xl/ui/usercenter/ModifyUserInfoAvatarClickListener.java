/*
 * Click listener that ignores the clicked view and calls onAvatarClicked on the
 * ModifyUserInfoActivity_ instance.
 */
package com.velnero.xl.ui.usercenter;

import android.view.View;

class ModifyUserInfoAvatarClickListener implements View.OnClickListener {
    final ModifyUserInfoActivity_ activity;

    ModifyUserInfoAvatarClickListener(ModifyUserInfoActivity_ activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.onAvatarClicked();
    }
}
