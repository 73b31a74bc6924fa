/*
 * Click listener for the options in the job dialog: it closes the dialog and puts the clicked
 * option's text into the job field.
 */
package com.velnero.xl.ui.usercenter;

import android.view.View;
import android.widget.TextView;

class ValueSelectListener implements View.OnClickListener {

    final ModifyUserInfoActivity activity;

    ValueSelectListener(ModifyUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TextView tv = (TextView) v;
        activity.jobDialog.dismiss();
        activity.jobView.setContent(tv.getText().toString());
    }

}
