/*
 * Handles the social SDK's authorization result for a third-party login. Every outcome except
 * onStart hides the login activity's progress. A failed result or one without a uid shows a
 * failure toast, while a usable result moves on to fetchPlatformInfo with the stored loginType.
 */
package com.velnero.xl.ui.login;

import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class ThirdPartyAuthListener implements SocializeListeners.UMAuthListener {
    final LoginActivity activity;
    final String loginType;

    ThirdPartyAuthListener(LoginActivity activity, String loginType) {
        this.activity = activity;
        this.loginType = loginType;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {

    }

    @Override
    public void onError(SocializeException e, SHARE_MEDIA share_media) {
        activity.dismissProgress();
        activity.showToast("授权失败...");
    }

    @Override
    public void onComplete(Bundle bundle, SHARE_MEDIA platform) {
        activity.dismissProgress();
        // A null bundle or an empty uid counts as a failed authorization.
        if (bundle == null || TextUtils.isEmpty(bundle.getString("uid"))) {
            activity.showToast("授权失败...");
        } else {
            activity.fetchPlatformInfo(platform, loginType);
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        activity.dismissProgress();
    }
}
