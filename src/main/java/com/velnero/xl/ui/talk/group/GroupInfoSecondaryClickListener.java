/*
 * Forwards any click on the view it is attached to onMembersClicked on the GroupInfoActivity_ it
 * was built with.
 */
package com.velnero.xl.ui.talk.group;

import android.view.View;

class GroupInfoSecondaryClickListener implements View.OnClickListener {

    final GroupInfoActivity_ activity;

    GroupInfoSecondaryClickListener(GroupInfoActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onMembersClicked();
    }
}
