/*
 * Background task that runs loadPlayList on the generated PlayListActivity_. Any Throwable from it
 * goes to the default uncaught-exception handler with the current thread instead of leaving
 * execute.
 */
package com.velnero.xl.ui.usercenter;

import org.androidannotations.api.BackgroundExecutor;

class PlayListBackgroundTask extends BackgroundExecutor.Task {
    final PlayListActivity_ activity;

    PlayListBackgroundTask(PlayListActivity_ activity, String id, int priority, String tag) {
        super(id, priority, tag);
        this.activity = activity;
    }

    public void execute() {
        try {
            activity.loadPlayList();
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                    throwable);
        }
    }
}
