/*
 * Click listener that ignores the clicked view and calls showJobDialog on the
 * ModifyUserInfoActivity_ instance.
 */
package com.velnero.xl.ui.usercenter;

import android.view.View;

class ModifyUserInfoJobClickListener implements View.OnClickListener {
    final ModifyUserInfoActivity_ activity;

    ModifyUserInfoJobClickListener(ModifyUserInfoActivity_ activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.showJobDialog();
    }
}
