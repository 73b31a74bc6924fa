/*
 * Click listener that ignores the clicked view and calls submit on the ResetMobileActivity_
 * instance.
 */
package com.velnero.xl.ui.usercenter;

import android.view.View;

class ResetMobileClickListener implements View.OnClickListener {
    final ResetMobileActivity_ activity;

    ResetMobileClickListener(ResetMobileActivity_ activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.submit();
    }
}
