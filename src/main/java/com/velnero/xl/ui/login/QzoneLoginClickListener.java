/*
 * Passes each click on its view to the login activity's loginWithQzone method, which starts that
 * third-party sign-in.
 */
package com.velnero.xl.ui.login;

import android.view.View;

class QzoneLoginClickListener implements View.OnClickListener {
    final LoginActivity_ activity;

    QzoneLoginClickListener(LoginActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loginWithQzone();
    }
}
