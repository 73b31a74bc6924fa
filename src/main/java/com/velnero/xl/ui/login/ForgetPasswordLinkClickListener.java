/*
 * Opens the forgotten-password flow from the login screen by handing each click to the login
 * activity's startForgetPassword method.
 */
package com.velnero.xl.ui.login;

import android.view.View;

class ForgetPasswordLinkClickListener implements View.OnClickListener {
    final LoginActivity_ activity;

    ForgetPasswordLinkClickListener(LoginActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startForgetPassword();
    }
}
