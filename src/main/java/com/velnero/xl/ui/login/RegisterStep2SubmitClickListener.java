/*
 * Passes each click on the register control to the second registration step's register method,
 * which submits the form.
 */
package com.velnero.xl.ui.login;

import android.view.View;

class RegisterStep2SubmitClickListener implements View.OnClickListener {
    final RegisterStep2Activity_ activity;

    RegisterStep2SubmitClickListener(RegisterStep2Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.register();
    }
}
