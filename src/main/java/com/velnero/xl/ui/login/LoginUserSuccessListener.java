/*
 * Success callback for a user login request: hides progress, registers the returned user with
 * MyApplication.onLogin, and only then opens the activity's callbackClass screen.
 */
package com.velnero.xl.ui.login;

import com.android.volley.Response;
import com.velnero.xl.MyApplication;
import com.velnero.xl.domain.User;

class LoginUserSuccessListener implements Response.Listener<User> {
    final LoginActivity activity;

    LoginUserSuccessListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(User response) {
        activity.dismissProgress();
        MyApplication.onLogin(activity, response);
        MyApplication.openActivity(activity, activity.callbackClass);
    }
}
