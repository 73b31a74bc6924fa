package com.velnero.xl.ui.view;

import android.view.View;

/**
 * Despite the name, a click forwards to durationBlock (play or stop).
 */
final class VoiceViewStopClickListener implements View.OnClickListener {
    private final VoiceView_ view;

    VoiceViewStopClickListener(VoiceView_ view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        this.view.durationBlock();
    }

}
