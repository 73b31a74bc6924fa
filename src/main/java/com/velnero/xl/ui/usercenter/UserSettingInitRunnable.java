package com.velnero.xl.ui.usercenter;

/**
 * Runnable that runs the parent's onCacheCleared on the activity when it runs.
 */
class UserSettingInitRunnable implements Runnable {
    final UserSettingActivity_ activity;

    UserSettingInitRunnable(UserSettingActivity_ activity) {
        this.activity = activity;
    }

    public void run() {
        UserSettingActivity_.callSuperOnCacheCleared(activity);
    }
}
