package com.umeng.socialize.sso;

/**
 * Stand-in for the Umeng share SDK: the Sina Weibo sign-in handler.
 */
public class SinaSsoHandler extends UMSsoHandler {
}
