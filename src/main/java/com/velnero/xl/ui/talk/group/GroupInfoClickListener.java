/*
 * Calls GroupInfoActivity.saveGroup on every click of the attached view.
 */
package com.velnero.xl.ui.talk.group;

import android.view.View;

class GroupInfoClickListener implements View.OnClickListener {

    final GroupInfoActivity activity;

    GroupInfoClickListener(GroupInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveGroup();
    }
}
