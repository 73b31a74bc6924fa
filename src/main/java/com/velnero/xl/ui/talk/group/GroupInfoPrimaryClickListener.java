/*
 * Forwards any click on the view it is attached to onJoinClicked on the GroupInfoActivity_ it was
 * built with.
 */
package com.velnero.xl.ui.talk.group;

import android.view.View;

class GroupInfoPrimaryClickListener implements View.OnClickListener {

    final GroupInfoActivity_ activity;

    GroupInfoPrimaryClickListener(GroupInfoActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onJoinClicked();
    }
}
