package com.velnero.xl.ui.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stops the flag scroll while the screen is off and resumes it once the user unlocks.
 */
final class RelaxViewScreenReceiver extends BroadcastReceiver {
    private final RelaxView host;

    RelaxViewScreenReceiver(RelaxView host) {
        this.host = host;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        host.enabled = !Intent.ACTION_SCREEN_OFF.equals(intent.getAction());
        host.updateScrollTimer();
    }
}
