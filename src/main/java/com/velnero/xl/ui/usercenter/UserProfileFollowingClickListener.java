/*
 * Click listener that ignores the clicked view and calls onFollowingClick on the
 * UserProfileActivity_ instance.
 */
package com.velnero.xl.ui.usercenter;

import android.view.View;

class UserProfileFollowingClickListener implements View.OnClickListener {
    final UserProfileActivity_ activity;

    UserProfileFollowingClickListener(UserProfileActivity_ activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.onFollowingClick();
    }
}
