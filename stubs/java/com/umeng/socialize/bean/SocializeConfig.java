package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

/**
 * Stand-in for the Umeng share SDK: the sign-in settings. No sign-in screen is ever started, so
 * no handler waits for a request code.
 */
public class SocializeConfig {

    public void setSsoHandler(UMSsoHandler handler) {
    }

    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }
}
