/*
 * Forwards every click on the attached view to CreateGroupActivity_.onAddImageClicked.
 */
package com.velnero.xl.ui.talk.group;

import android.view.View;

class CreateGroupSubmitClickListener implements View.OnClickListener {

    final CreateGroupActivity_ activity;

    CreateGroupSubmitClickListener(CreateGroupActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onAddImageClicked();
    }
}
