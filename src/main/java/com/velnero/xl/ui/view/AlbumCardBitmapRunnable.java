/*
 * Wraps a single setupBackground call with a fixed bitmap, so the call can be queued and then run
 * later on whichever thread executes the Runnable.
 */
package com.velnero.xl.ui.view;

import android.graphics.Bitmap;

final class AlbumCardBitmapRunnable implements Runnable {
    private final AlbumCard_ albumCard;
    private final Bitmap bitmap;

    AlbumCardBitmapRunnable(AlbumCard_ albumCard, Bitmap bitmap) {
        this.albumCard = albumCard;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        albumCard.setupBackground(bitmap);
    }
}
