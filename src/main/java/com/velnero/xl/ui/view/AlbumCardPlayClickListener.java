/*
 * Starts playback of the card's album, from its first track, when the play control is clicked.
 */
package com.velnero.xl.ui.view;

import android.app.Activity;
import android.view.View;

import com.velnero.xl.ui.album.PlayingActivity;

final class AlbumCardPlayClickListener implements View.OnClickListener {
    private final AlbumCard albumCard;

    AlbumCardPlayClickListener(AlbumCard albumCard) {
        this.albumCard = albumCard;
    }

    @Override
    public void onClick(View view) {
        // Nothing happens when there is no album, no track list, or an empty list, so
        // PlayingActivity never receives an empty list.
        if (albumCard.album != null && albumCard.album.getMusicList() != null
                && albumCard.album.getMusicList().size() > 0) {
            // The card's context is cast to Activity. Index 0 starts playback at the first entry
            // of the music list.
            PlayingActivity.startPlayingList((Activity) albumCard.getContext(), albumCard.album.getId(), albumCard.album
                    .getTitle(), albumCard.album.getMusicList(), 0);
        }
    }

}
