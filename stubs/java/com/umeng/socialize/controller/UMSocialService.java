package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

/**
 * Stand-in for the Umeng share SDK's social service. Third-party sign-in always fails (the auth
 * listener gets onError, the profile listener a non-200 status). Sharing hands the content text to
 * Android's own share chooser.
 */
public class UMSocialService {

    private final SocializeConfig config = new SocializeConfig();
    private String shareContent;

    public SocializeConfig getConfig() {
        return config;
    }

    public void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
        listener.onStart(platform);
        listener.onError(new SocializeException("third-party sign-in is not available"), platform);
    }

    public void getPlatformInfo(Context context, SHARE_MEDIA platform, SocializeListeners.UMDataListener listener) {
        listener.onStart();
        listener.onComplete(-1, null);
    }

    /** The text to share, with its link. */
    public void setShareContent(String content) {
        shareContent = content;
    }

    public void openShare(Activity activity, boolean forceLogin) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, shareContent);
        activity.startActivity(Intent.createChooser(send, null));
    }
}
