package com.velnero.xl.ui.comm;

import io.rong.imkit.RongIM;

/**
 * Told of taps in the chat. The IM stand-in shows no messages to tap, so there is nothing to
 * handle.
 */
class ConversationListener implements RongIM.ConversationBehaviorListener {

    ConversationListener(ChatActivity activity) {
    }
}
