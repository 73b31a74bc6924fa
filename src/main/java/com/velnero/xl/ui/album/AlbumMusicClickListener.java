/*
 * Click handler for album track cards whose behavior follows the activity's editable flag. In edit
 * mode it toggles the card's check and refreshes the bottom bar; otherwise it plays the activity's
 * catalogs from the card's position, which needs album loaded.
 */
package com.velnero.xl.ui.album;

import android.view.View;

import com.velnero.xl.ui.view.MusicItemCardView;

class AlbumMusicClickListener implements View.OnClickListener {
    final AlbumDetailActivity.CatalogAdapter wrapper;

    AlbumMusicClickListener(AlbumDetailActivity.CatalogAdapter wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onClick(View v) {
        if (wrapper.activity.editable) {
            ((MusicItemCardView) v).toggleChecked();
            wrapper.activity.refreshBottomActions();
        } else {
            int pos = ((MusicItemCardView) v).getPosition();
            PlayingActivity.startPlayingList(wrapper.activity, wrapper.activity.albumId,
                    wrapper.activity.album.getTitle(),
                    wrapper.activity.catalogs, pos);
        }
    }
}
