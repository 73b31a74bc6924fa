package com.velnero.xl.ui.found;

import io.rong.imkit.widget.provider.VoiceMessageItemProvider;

/**
 * Draws the echo wall's voice message rows.
 */
class VoiceMessageTemplate extends VoiceMessageItemProvider {

    VoiceMessageTemplate(SoundBackActivity activity) {
        super(activity);
    }
}
