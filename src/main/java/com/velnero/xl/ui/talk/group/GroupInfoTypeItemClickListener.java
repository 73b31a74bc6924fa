/*
 * Applies a clicked type item by copying its text into groupTypeView, storing its tag as
 * selectedTypeId and dismissing the popup; the tag must be an Integer, like the type ids the type
 * popup stores on its items.
 */
package com.velnero.xl.ui.talk.group;

import android.view.View;
import android.widget.TextView;

class GroupInfoTypeItemClickListener implements View.OnClickListener {

    final GroupInfoActivity activity;

    GroupInfoTypeItemClickListener(GroupInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TextView textView = (TextView) v;
        activity.groupTypeView.setText(textView.getText().toString());

        //存放类型Id
        activity.selectedTypeId = (Integer) textView.getTag();
        activity.popupWindow.dismiss();
    }
}
