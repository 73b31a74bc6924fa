/*
 * When setting the notification status fails, the base handler reports the error and then the
 * progress dialog is closed. rejectFlag is not changed.
 */
package com.velnero.xl.ui.comm;

import android.content.Context;

import com.velnero.xl.api.net.ErrorHandler;

class NotificationErrorListener extends ErrorHandler {
	
	final ChatActivity activity;

	NotificationErrorListener(ChatActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void showError(int errorCode, String errorInfo) {
		super.showError(errorCode, errorInfo);
		
		activity.dismissProgress();
	}
}
