/*
 * When the reload after a comment submit fails, the base handler reports the error and then the
 * owner activity's progress dialog is closed.
 */
package com.velnero.xl.ui.comm;

import android.content.Context;

import com.velnero.xl.api.net.ErrorHandler;

class ReloadErrorListener extends ErrorHandler {
	
	final CommentSubmitListener owner;

	ReloadErrorListener(CommentSubmitListener owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void showError(int errorCode, String errorInfo) {
		super.showError(errorCode, errorInfo);
		owner.activity.dismissProgress();
	}

}
