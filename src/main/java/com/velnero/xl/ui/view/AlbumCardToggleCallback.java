/*
 * Volley success listener for the like toggle. It enables the like button again, flips the album's
 * like state locally and redraws the button.
 */
package com.velnero.xl.ui.view;

import com.android.volley.Response;

final class AlbumCardToggleCallback implements Response.Listener<Void> {
    private final AlbumCard albumCard;

    AlbumCardToggleCallback(AlbumCard albumCard) {
        this.albumCard = albumCard;
    }

    @Override
    public void onResponse(Void response) {
        handleToggleResult(response);
    }

    public void handleToggleResult(Void result) {
        albumCard.likeButton.setEnabled(true);
        // The flip maps 0 to 1 and every other value to 0, so 1 becomes 0. The response body is
        // unused.
        if (albumCard.album.getLikeState() == 0) {
            albumCard.album.setLikeState(1);
        } else {
            albumCard.album.setLikeState(0);
        }
        albumCard.bindLikeButton();
    }

}
