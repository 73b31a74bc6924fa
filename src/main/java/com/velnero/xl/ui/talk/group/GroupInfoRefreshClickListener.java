/*
 * On click, calls initImagePicker on GroupInfoActivity before starting a pick from its imagePicker
 * field.
 */
package com.velnero.xl.ui.talk.group;

import android.view.View;

class GroupInfoRefreshClickListener implements View.OnClickListener {

    final GroupInfoActivity activity;

    GroupInfoRefreshClickListener(GroupInfoActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.initImagePicker();
        activity.imagePicker.pick();
    }
}
