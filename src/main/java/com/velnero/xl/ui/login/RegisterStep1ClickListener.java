/*
 * Passes each click on the first registration step's submit control to that activity's submit
 * method.
 */
package com.velnero.xl.ui.login;

import android.view.View;

class RegisterStep1ClickListener implements View.OnClickListener {
    final RegisterStep1Activity_ activity;

    RegisterStep1ClickListener(RegisterStep1Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submit();
    }
}
