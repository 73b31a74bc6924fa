/*
 * Background task that calls UserSettingActivity_.callSuperClearCache on the activity. Any
 * Throwable from it goes to the default uncaught-exception handler with the current thread instead
 * of escaping execute.
 */
package com.velnero.xl.ui.usercenter;

import org.androidannotations.api.BackgroundExecutor;

class UserSettingBackgroundTask extends BackgroundExecutor.Task {
    final UserSettingActivity_ activity;

    UserSettingBackgroundTask(UserSettingActivity_ activity, String id, int priority, String tag) {
        super(id, priority, tag);
        this.activity = activity;
    }

    public void execute() {
        try {
            UserSettingActivity_.callSuperClearCache(activity);
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                    throwable);
        }
    }
}
