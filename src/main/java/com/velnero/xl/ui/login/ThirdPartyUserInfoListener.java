/*
 * Turns the social SDK's user-info result into a login call on the login activity. onStart shows
 * the progress. A status 200 result is logged and mapped per platform to a nickname, avatar URL,
 * openId and loginType code. It is then passed to thirdPartyLogin with the progress still showing.
 * Any other status, a null map or a null openId hides the progress and shows a failure toast.
 */
package com.velnero.xl.ui.login;

import com.umeng.socialize.controller.listener.SocializeListeners;
import com.velnero.xl.utils.Logger;

import java.util.Map;

class ThirdPartyUserInfoListener implements SocializeListeners.UMDataListener {
    final LoginActivity activity;
    final String platform;

    ThirdPartyUserInfoListener(LoginActivity activity, String platform) {
        this.activity = activity;
        this.platform = platform;
    }

    @Override
    public void onStart() {
        activity.showProgress("登录中", true);
    }

    @Override
    public void onComplete(int status, Map<String, Object> info) {
        if (status == 200 && info != null) {
            StringBuilder data = new StringBuilder();
            for (String key : info.keySet()) {
                data.append(key).append("=").append(String.valueOf(info.get(key))).append("\r\n");
            }
            Logger.info("sso info = " + data.toString());
            String loginType;
            String openId;
            String nickName;
            String headImgUrl;
            // Any platform other than sina or qqzone, including null, falls into the last branch.
            if ("sina".equals(platform)) {
                nickName = (String) info.get("screen_name");
                headImgUrl = (String) info.get("profile_image_url");
                openId = String.valueOf(info.get("uid"));
                loginType = "wb";
            } else if ("qqzone".equals(platform)) {
                openId = asString(info.get("openid"));
                nickName = asString(info.get("screen_name"));
                headImgUrl = asString(info.get("profile_image_url"));
                loginType = "qq";
            } else {
                openId = asString(info.get("openid"));
                nickName = asString(info.get("nickname"));
                headImgUrl = asString(info.get("headimgurl"));
                loginType = "wx";
            }
            if (openId == null) {
                activity.dismissProgress();
                activity.showToast("登录失败！");
                return;
            }
            activity.thirdPartyLogin(nickName, headImgUrl, loginType, openId);
        } else {
            activity.dismissProgress();
            activity.showToast("登录失败！");
        }
    }

    /**
     * Keeps a missing value as null instead of the text null, so the openId check below can catch
     * it.
     */
    private static String asString(Object value) {
        return value == null ? null : value.toString();
    }
}
