/*
 * When the reload succeeds, closes the progress dialog and resets the activity's comment input
 * view.
 */
package com.velnero.xl.ui.comm;

import com.android.volley.Response;

class ReloadSuccessListener implements Response.Listener<Void> {
	
	final CommentSubmitListener owner;

	ReloadSuccessListener(CommentSubmitListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onResponse(Void arg0) {
		onReloadSuccess(arg0);
	}
	
	public void onReloadSuccess(Void value) {
		owner.activity.dismissProgress();
		owner.activity.commentView.reset();
	}

}
