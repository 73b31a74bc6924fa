package com.velnero.xl.ui.comm;

import com.android.volley.Response;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

/**
 * After the server accepts a new notification status, stores it in rejectFlag, mirrors it to the
 * RongIM group conversation and refreshes the shield menu item.
 */
class NotificationStatusListener implements Response.Listener<Void> {

	final ChatActivity activity;
	
	/**
	 * The status requested; it is stored only on success.
	 */
	final int status;

	NotificationStatusListener(ChatActivity activity, int status) {
		super();
		this.activity = activity;
		this.status = status;
	}

	@Override
	public void onResponse(Void arg0) {
		onNotificationSet(arg0);
	}

	public void onNotificationSet(Void result) {

		activity.dismissProgress();
		
		activity.rejectFlag = status;
		
		// 1 means notify; any other value, such as 0, selects do-not-disturb.
		Conversation.ConversationNotificationStatus notificationStatus = activity.rejectFlag == 1 ? Conversation.ConversationNotificationStatus.NOTIFY : Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
		
		// The group id is turned into a string to serve as the conversation target; null passes no
		// result callback.
		RongIM.getInstance().getRongIMClient().setConversationNotificationStatus(Conversation.ConversationType.GROUP, String.valueOf(activity.groupId), notificationStatus, null);
		
		activity.updateShieldMenu();
	}
}
