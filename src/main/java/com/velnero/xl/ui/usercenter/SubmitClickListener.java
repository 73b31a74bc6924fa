/*
 * Click listener that forwards every click on its view to the activity's submit method.
 */
package com.velnero.xl.ui.usercenter;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {

    final ModifyUserInfoActivity activity;

    SubmitClickListener(ModifyUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submit();
    }

}
