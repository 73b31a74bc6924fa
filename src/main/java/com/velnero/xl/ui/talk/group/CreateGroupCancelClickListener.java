/*
 * Forwards every click on the attached view to CreateGroupActivity_.onChooseGroupType.
 */
package com.velnero.xl.ui.talk.group;

import android.view.View;

class CreateGroupCancelClickListener implements View.OnClickListener {

    final CreateGroupActivity_ activity;

    CreateGroupCancelClickListener(CreateGroupActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onChooseGroupType();
    }
}
