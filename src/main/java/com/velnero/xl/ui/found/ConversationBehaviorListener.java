package com.velnero.xl.ui.found;

import android.content.Context;
import android.view.View;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/**
 * Told of taps in the echo-wall conversation, in place of the chat screen's listener: a tap on a
 * portrait opens nothing, and a tap on a message is left to VoiceMessageTemplate, which plays it.
 */
class ConversationBehaviorListener implements RongIM.ConversationBehaviorListener {

    ConversationBehaviorListener(SoundBackActivity activity) {
    }

    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType type, UserInfo user) {
        return false;
    }

    @Override
    public boolean onMessageClick(Context context, View view, Message message) {
        return false;
    }
}
