/*
 * Runs the activity's superLoadDownloads as a BackgroundExecutor task with the given id, delay and
 * tag.
 */
package com.velnero.xl.ui.usercenter;

import org.androidannotations.api.BackgroundExecutor;

class DownloadListBackgroundTask extends BackgroundExecutor.Task {
    final DownloadListActivity_ owner;
    DownloadListBackgroundTask(DownloadListActivity_ owner, String id, int delay, String tag) {
        super(id, delay, tag);
        this.owner = owner;
    }
    @Override
    public void execute() {
        try {
            owner.superLoadDownloads();
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

}
