/*
 * When a dissolve succeeds, closes the progress dialog, shows a toast, posts GroupDissolvedEvent
 * with the group id and finishes the chat activity.
 */
package com.velnero.xl.ui.comm;

import com.android.volley.Response;

import com.velnero.xl.model.GroupDissolvedEvent;

class DissolveGroupListener implements Response.Listener<Void> {
	
	final ChatActivity activity;

	DissolveGroupListener(ChatActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResponse(Void arg0) {
		onDissolveSuccess(arg0);
	}

	public void onDissolveSuccess(Void result) {
		activity.dismissProgress();
		
		activity.showToast("解散群组成功");
		
		// Subscribers on the default EventBus receive the id of the dissolved group.
		de.greenrobot.event.EventBus.getDefault().post(new GroupDissolvedEvent(activity.groupId));
		
		activity.finish();
	}
	
}
