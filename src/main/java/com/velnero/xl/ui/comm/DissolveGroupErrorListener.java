/*
 * When dissolving a group fails, the base handler reports the error and then the progress dialog
 * is closed. The chat activity stays open.
 */
package com.velnero.xl.ui.comm;

import android.content.Context;

import com.velnero.xl.api.net.ErrorHandler;

class DissolveGroupErrorListener extends ErrorHandler {
	final ChatActivity activity;

	DissolveGroupErrorListener(ChatActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void showError(int errorCode, String errorInfo) {
		super.showError(errorCode, errorInfo);
		activity.dismissProgress();
	}
}
