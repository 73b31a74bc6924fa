package com.velnero.xl.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

/**
 * Share helper of one screen: hands the title, text and link to the umeng share panel.
 */
public class Preferences {
	final Context context;
	private final UMSocialService shareService = UMServiceFactory.getUMSocialService("com.umeng.share");

	Preferences(Context context) {
		this.context = context;
	}

	/**
	 * The context must be an Activity, which the share panel is opened from.
	 */
	public void share(String title, String text, String url) {
		StringBuilder content = new StringBuilder();
		for (String part : new String[] { title, text, url }) {
			if (part != null) {
				if (content.length() > 0) {
					content.append('\n');
				}
				content.append(part);
			}
		}
		shareService.setShareContent(content.toString());
		shareService.openShare((Activity) context, false);
	}

	/**
	 * Platform sign-in screens started by the share panel answer here.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
}
