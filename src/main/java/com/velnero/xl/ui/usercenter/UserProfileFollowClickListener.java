/*
 * Click listener that ignores the clicked view and calls onFollowClick on the UserProfileActivity_
 * instance.
 */
package com.velnero.xl.ui.usercenter;

import android.view.View;

class UserProfileFollowClickListener implements View.OnClickListener {
    final UserProfileActivity_ activity;

    UserProfileFollowClickListener(UserProfileActivity_ activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.onFollowClick();
    }
}
