/*
 * When clicked, opens the user agreement in the app's web view screen with a title set and the
 * share and input controls hidden.
 */
package com.velnero.xl.ui.login;

import android.view.View;

import com.velnero.xl.ui.comm.WebViewActivity_;

class UserAgreementClickListener implements View.OnClickListener {
    final RegisterStep1Activity activity;

    UserAgreementClickListener(RegisterStep1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WebViewActivity_.newIntentBuilder(activity).setTitle("用户协议").setUrl("http://m.company.example/site_manage/sys/regProtocol.html").setShowShare(false).setShowInput(false).start();
    }
}
