/*
 * Click listener that ignores the clicked view and calls submitPasswordChange on the
 * ResetPasswordActivity.
 */
package com.velnero.xl.ui.usercenter;

import android.view.View;

class ResetPasswordClickListener implements View.OnClickListener {

    final ResetPasswordActivity activity;

    ResetPasswordClickListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.submitPasswordChange();
    }

}
