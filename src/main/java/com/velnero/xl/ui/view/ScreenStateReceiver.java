package com.velnero.xl.ui.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stops the rotation while the screen is off and resumes it once the user unlocks.
 */
final class ScreenStateReceiver extends BroadcastReceiver {
    private final RotateImageView view;

    ScreenStateReceiver(RotateImageView view) {
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        view.rotationEnabled = !Intent.ACTION_SCREEN_OFF.equals(intent.getAction());
        view.updateRotating();
    }
}
