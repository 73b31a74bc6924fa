/*
 * Volley image listener that passes a loaded cover bitmap into the card's blurred-background path.
 * Load errors are dropped.
 */
package com.velnero.xl.ui.view;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

final class AlbumCardImageListener implements ImageLoader.ImageListener {

    private final AlbumCard albumCard;

    AlbumCardImageListener(AlbumCard albumCard) {
        this.albumCard = albumCard;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer container, boolean isImmediate) {
        // Volley may call onResponse with a null bitmap, for example on the immediate callback
        // before the image has loaded. That call is skipped, and a later call carries the bitmap.
        if (container.getBitmap() != null) {
            albumCard.loadBlurredBackground(albumCard.getContext(), container.getBitmap());
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // empty
    }
}
