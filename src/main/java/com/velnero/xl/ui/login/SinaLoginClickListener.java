/*
 * Passes each click to the login activity's loginWithSina method, which starts that third-party
 * sign-in.
 */
package com.velnero.xl.ui.login;

import android.view.View;

class SinaLoginClickListener implements View.OnClickListener {
    final LoginActivity_ activity;

    SinaLoginClickListener(LoginActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loginWithSina();
    }
}
