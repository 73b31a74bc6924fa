/*
 * Background-executor task that loads the song list from the database through the activity's
 * superLoadSongsFromDb.
 */
package com.velnero.xl.ui.usercenter.alarm;

class ChooseMusicListBackgroundTask extends org.androidannotations.api.BackgroundExecutor.Task {
    final ChooseMusicListActivity_ activity;

    ChooseMusicListBackgroundTask(ChooseMusicListActivity_ activity, String id, int delay, String tag) {
        super(id, delay, tag);
        this.activity = activity;
    }

    @Override
    public void execute() {
        // Any throwable is handed to the default uncaught-exception handler, so a failure on the
        // worker thread reaches the app-wide handler instead of being lost.
        try {
            activity.superLoadSongsFromDb();
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
