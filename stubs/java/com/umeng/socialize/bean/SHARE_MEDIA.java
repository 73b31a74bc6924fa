package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng share SDK: the platforms the app signs in with.
 */
public enum SHARE_MEDIA {
    SINA, WEIXIN, QZONE
}
