/*
 * Click listener that ignores the clicked view and calls onChatClick on the UserProfileActivity_
 * instance.
 */
package com.velnero.xl.ui.usercenter;

import android.view.View;

class UserProfileChatClickListener implements View.OnClickListener {
    final UserProfileActivity_ activity;

    UserProfileChatClickListener(UserProfileActivity_ activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.onChatClick();
    }
}
