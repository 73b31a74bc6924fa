/*
 * On a successful login response, hides the progress indicator, stores the returned user via
 * MyApplication.onLogin, then opens the screen held in the activity's callbackClass.
 */
package com.velnero.xl.ui.login;

import com.android.volley.Response;
import com.velnero.xl.MyApplication;
import com.velnero.xl.domain.User;

class LoginSuccessListener implements Response.Listener<User> {
    final LoginActivity activity;

    LoginSuccessListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(User response) {
        activity.dismissProgress();
        MyApplication.onLogin(activity, response);
        MyApplication.openActivity(activity, activity.callbackClass);
    }
}
