package com.velnero.xl.ui.comm;

import android.content.Context;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

/**
 * Told of taps in the chat; a tap on a user's portrait opens that user's profile.
 */
class ConversationListener implements RongIM.ConversationBehaviorListener {

    final ChatActivity activity;

    ConversationListener(ChatActivity activity) {
        this.activity = activity;
    }

    public boolean onUserPortraitClick(Context context, Conversation.ConversationType type, UserInfo user) {
        activity.openUserProfile(user.getUserId());
        return true;
    }
}
