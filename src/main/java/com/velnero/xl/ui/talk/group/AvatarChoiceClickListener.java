/*
 * Maps a click to an avatar choice for CreateGroupActivity: the view with id defaultGroupAvatar
 * selects choice 0, and any other view selects choice 1.
 */
package com.velnero.xl.ui.talk.group;

import android.view.View;

import com.velnero.xl.R;

class AvatarChoiceClickListener implements View.OnClickListener {

    final CreateGroupActivity activity;

    AvatarChoiceClickListener(CreateGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.defaultGroupAvatar) {
            activity.selectAvatar(0);
        } else {
            activity.selectAvatar(1);
        }
    }
}
