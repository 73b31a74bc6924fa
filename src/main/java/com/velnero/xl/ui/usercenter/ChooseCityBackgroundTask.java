/*
 * Background task that runs superLoadCities on the generated activity. Any Throwable it throws
 * goes to the default uncaught-exception handler with the current thread, not out of execute.
 */
package com.velnero.xl.ui.usercenter;

import org.androidannotations.api.BackgroundExecutor;

class ChooseCityBackgroundTask extends BackgroundExecutor.Task {
    final ChooseCityActivity_ activity;

    ChooseCityBackgroundTask(ChooseCityActivity_ activity, String id, int priority, String tag) {
        super(id, priority, tag);
        this.activity = activity;
    }

    public void execute() {
        try {
            activity.superLoadCities();
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                    throwable);
        }
    }
}
