package com.velnero.xl.ui.comm;

import android.content.Context;
import android.view.View;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/**
 * Told of taps in the chat: a tap on a member's portrait opens that member's profile; a tap on a
 * message is left to its template.
 */
class ConversationListener implements RongIM.ConversationBehaviorListener {
    final ChatActivity activity;

    ConversationListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType type, UserInfo user) {
        activity.openUserProfile(user.getUserId());
        return true;
    }

    @Override
    public boolean onMessageClick(Context context, View view, Message message) {
        return false;
    }
}
