package com.velnero.xl.ui.comm;

import com.android.volley.Response;

import com.velnero.xl.model.GroupQuitEvent;

/**
 * When a quit succeeds, closes the progress dialog, shows a toast, posts GroupQuitEvent with the
 * group id and finishes the chat activity.
 */
class QuitGroupListener implements Response.Listener<Void> {
	
	final ChatActivity activity;

	QuitGroupListener(ChatActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResponse(Void arg0) {
		onQuitSuccess(arg0);
	}
	
	public void onQuitSuccess(Void result) {
		activity.dismissProgress();
		
		activity.showToast("退出群组成功");
		
		// Subscribers on the default EventBus receive the id of the group that was left.
		de.greenrobot.event.EventBus.getDefault().post(new GroupQuitEvent(activity.groupId));
		
		activity.finish();
	}

}
