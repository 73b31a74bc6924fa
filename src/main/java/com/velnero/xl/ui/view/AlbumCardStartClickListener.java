/*
 * Forwards any click to onAuthorClick on the given AlbumCard_. The clicked view is ignored.
 */
package com.velnero.xl.ui.view;

import android.view.View;

final class AlbumCardStartClickListener implements View.OnClickListener {
    private final AlbumCard_ albumCard;

    AlbumCardStartClickListener(AlbumCard_ albumCard) {
        this.albumCard = albumCard;
    }

    @Override
    public void onClick(View view) {
        albumCard.onAuthorClick();
    }

}
