/*
 * Copies a clicked type item's text into CreateGroupActivity's groupTypeView and dismisses
 * typePopup; unlike the group info variant, it stores no type id.
 */
package com.velnero.xl.ui.talk.group;

import android.view.View;
import android.widget.TextView;

class GroupTypeItemClickListener implements View.OnClickListener {

    final CreateGroupActivity activity;

    GroupTypeItemClickListener(CreateGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TextView textView = (TextView) v;
        activity.groupTypeView.setText(textView.getText().toString());
        activity.typePopup.dismiss();
    }
}
