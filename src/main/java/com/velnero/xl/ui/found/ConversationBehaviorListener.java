package com.velnero.xl.ui.found;

import io.rong.imkit.RongIM;

/**
 * Told of taps in the echo-wall conversation. The IM stand-in shows no messages to tap, so there
 * is nothing to handle.
 */
class ConversationBehaviorListener implements RongIM.ConversationBehaviorListener {

    ConversationBehaviorListener(SoundBackActivity activity) {
    }
}
