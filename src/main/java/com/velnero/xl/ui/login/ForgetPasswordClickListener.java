/*
 * Passes each click on the forgotten-password screen's submit control to the activity's submit
 * method, which does the actual work.
 */
package com.velnero.xl.ui.login;

import android.view.View;

class ForgetPasswordClickListener implements View.OnClickListener {
    final ForgetPasswordActivity_ activity;

    ForgetPasswordClickListener(ForgetPasswordActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submit();
    }
}
