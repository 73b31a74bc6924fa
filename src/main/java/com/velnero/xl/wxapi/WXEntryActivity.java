/*
 * Adds nothing; all behaviour comes from the library's WXCallbackActivity.
 */
package com.velnero.xl.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
