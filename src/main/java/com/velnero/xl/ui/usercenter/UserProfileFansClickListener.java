/*
 * Click listener that ignores the clicked view and calls onFansClick on the UserProfileActivity_
 * instance.
 */
package com.velnero.xl.ui.usercenter;

import android.view.View;

class UserProfileFansClickListener implements View.OnClickListener {
    final UserProfileActivity_ activity;

    UserProfileFansClickListener(UserProfileActivity_ activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.onFansClick();
    }
}
