/*
 * Takes a cover bitmap from Volley's ImageLoader and puts it into the notification's RemoteViews,
 * but only while it still belongs to the current catalog. Load errors are ignored.
 */
package com.velnero.xl.service;

import android.widget.RemoteViews;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.velnero.xl.R;

class CoverImageListener implements ImageLoader.ImageListener {

    final MusicService service;
    final RemoteViews views;

    CoverImageListener(MusicService service, RemoteViews views) {
        this.service = service;
        this.views = views;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        //do nothing
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer container, boolean updated) {
        String imgUrl = service.playQueue.getCurrentCatalog().getImageUrl();
        // Volley may first call back with a null bitmap when the image isn't cached, and that call
        // is skipped. The URL check drops bitmaps that arrive after the queue has moved on to
        // another catalog.
        if (container != null
                && container.getBitmap() != null
                && container.getRequestUrl().equals(imgUrl)) {
            if (service.notification != null) {
                views.setImageViewBitmap(R.id.notifyAlbumCover,
                        container.getBitmap());
                // Posting the service's notification again under id 1 through startForeground
                // makes the changed RemoteViews show.
                service.startForeground(1, service.notification);
            }

        }
    }
}
