package io.rong.imkit.widget.provider;

import android.content.Context;

/**
 * Stand-in for the RongCloud IM SDK: the template that draws voice message rows. The stand-in's
 * conversations show no rows.
 */
public class VoiceMessageItemProvider {

    public VoiceMessageItemProvider(Context context) {
    }
}
