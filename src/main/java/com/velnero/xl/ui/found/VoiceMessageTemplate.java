package com.velnero.xl.ui.found;

import android.view.View;

import io.rong.imkit.widget.provider.VoiceMessageItemProvider;
import io.rong.imlib.model.Message;
import io.rong.message.VoiceMessage;

/**
 * Draws the echo wall's voice message rows; a tap on one plays it.
 */
class VoiceMessageTemplate extends VoiceMessageItemProvider {
    final SoundBackActivity activity;

    VoiceMessageTemplate(SoundBackActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position, VoiceMessage content, Message message) {
        activity.startPlayback(content.getUri());
    }
}
