/*
 * A BackgroundExecutor job that calls doLoadBlurredBackground with the context and bitmap it
 * captured, on the executor's thread rather than the caller's.
 */
package com.velnero.xl.ui.view;

import android.content.Context;
import android.graphics.Bitmap;

import org.androidannotations.api.BackgroundExecutor;

final class AlbumCardBitmapTask extends BackgroundExecutor.Task {
    private final AlbumCard_ albumCard;
    private final Context context;
    private final Bitmap bitmap;

    AlbumCardBitmapTask(AlbumCard_ albumCard, String id, int delay, String tag, Context context, Bitmap bitmap) {
        // The id, delay and tag pass unchanged to BackgroundExecutor.Task, which uses them to
        // schedule the job.
        super(id, delay, tag);
        this.albumCard = albumCard;
        this.context = context;
        this.bitmap = bitmap;
    }

    @Override
    public void execute() {
        try {
            albumCard.doLoadBlurredBackground(context, bitmap);
        } catch (Throwable throwable) {
            // Any Throwable goes to the default uncaught-exception handler, so a failure in the
            // job shows up as a crash rather than being lost inside the executor.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }

}
