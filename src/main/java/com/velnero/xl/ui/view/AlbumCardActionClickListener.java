/*
 * Handles a click on the card's like button by disabling the button and then calling onLikeClick.
 */
package com.velnero.xl.ui.view;

import android.view.View;

final class AlbumCardActionClickListener implements View.OnClickListener {
    private final AlbumCard albumCard;

    AlbumCardActionClickListener(AlbumCard albumCard) {
        this.albumCard = albumCard;
    }

    @Override
    public void onClick(View view) {
        // Disabled before onLikeClick so further taps are ignored until AlbumCardToggleCallback or
        // AlbumCardErrorCallback enables the button again.
        albumCard.likeButton.setEnabled(false);
        albumCard.onLikeClick();
    }

}
