package com.velnero.xl.ui.comm.viewpager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stops the pager's flipping while the screen is off (SCREEN_OFF) and resumes it once the user
 * unlocks (USER_PRESENT), the two actions it is registered for.
 */
class ScreenReceiver extends BroadcastReceiver {
    final AutoScrollViewPager pager;

    ScreenReceiver(AutoScrollViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        pager.enabled = Intent.ACTION_USER_PRESENT.equals(intent.getAction());
        pager.refreshSchedule();
    }
}
