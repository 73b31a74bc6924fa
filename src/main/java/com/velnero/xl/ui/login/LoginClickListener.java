/*
 * Hands each click on the login control to the login activity's login method.
 */
package com.velnero.xl.ui.login;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
    final LoginActivity_ activity;

    LoginClickListener(LoginActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.login();
    }
}
