/*
 * Passes each click to the login activity's loginWithWeixin method, which starts that third-party
 * sign-in.
 */
package com.velnero.xl.ui.login;

import android.view.View;

class WeixinLoginClickListener implements View.OnClickListener {
    final LoginActivity_ activity;

    WeixinLoginClickListener(LoginActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loginWithWeixin();
    }
}
