/*
 * Runs CreateGroupActivity.createGroup on every click of the attached view.
 */
package com.velnero.xl.ui.talk.group;

import android.view.View;

class CreateGroupClickListener implements View.OnClickListener {

    final CreateGroupActivity activity;

    CreateGroupClickListener(CreateGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.createGroup();
    }
}
