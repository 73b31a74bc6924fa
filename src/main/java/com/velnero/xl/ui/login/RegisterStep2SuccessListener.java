/*
 * On a successful registration response, hides progress, logs the returned user in through
 * MyApplication.onLogin, then opens the screen named by the activity's callbackClass.
 */
package com.velnero.xl.ui.login;

import com.android.volley.Response;
import com.velnero.xl.MyApplication;
import com.velnero.xl.domain.User;

class RegisterStep2SuccessListener implements Response.Listener<User> {
    final RegisterStep2Activity activity;

    RegisterStep2SuccessListener(RegisterStep2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(User response) {
        activity.dismissProgress();
        MyApplication.onLogin(activity, response);
        MyApplication.openActivity(activity, activity.callbackClass);
    }
}
