/*
 * Passes each click to the login activity's startRegister method, taking the user from login to
 * registration.
 */
package com.velnero.xl.ui.login;

import android.view.View;

class RegisterLinkClickListener implements View.OnClickListener {
    final LoginActivity_ activity;

    RegisterLinkClickListener(LoginActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startRegister();
    }
}
