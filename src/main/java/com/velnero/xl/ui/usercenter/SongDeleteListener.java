/*
 * Receives the success of a song-favorite deletion and drops that song from the fragment's loaded
 * items, then refreshes the list.
 */
package com.velnero.xl.ui.usercenter;

import com.android.volley.Response;
import com.velnero.xl.domain.Catalog;

import java.util.List;

class SongDeleteListener implements Response.Listener<Void> {
    final SongFavoritesFragment owner;
    final Catalog song;
    SongDeleteListener(SongFavoritesFragment owner, Catalog song) {
        this.owner = owner;
        this.song = song;
    }
    @Override
    public void onResponse(Void response) {
        onSongDeleted(response);
    }

    public void onSongDeleted(Void response) {
        owner.dismissProgress();
        List<Catalog> songs = owner.dataSource.getItems();
        // The fragment's data-source list is changed in place; if the song is not found (index
        // -1), neither the list nor the adapter is touched.
        int idx = songs.indexOf(song);
        if (idx != -1) {
            songs.remove(idx);
            owner.adapter.notifyDataSetChanged();
        } 
    }
}
