/*
 * Receives the success of an album-favorite deletion and drops that album from the fragment's
 * loaded items, then refreshes the list.
 */
package com.velnero.xl.ui.usercenter;

import com.android.volley.Response;
import com.velnero.xl.domain.Album;

import java.util.List;

class AlbumDeleteListener implements Response.Listener<Void> {
    final AlbumFavoritesFragment owner;
    final Album album;
    AlbumDeleteListener(AlbumFavoritesFragment owner, Album album) {
        this.owner = owner;
        this.album = album;
    }
    @Override
    public void onResponse(Void response) {
        onAlbumDeleted(response);
    }

    public void onAlbumDeleted(Void response) {
        owner.dismissProgress();
        List<Album> albums = owner.dataSource.getItems();
        // The fragment's data-source list is changed in place; if the album is not found (index
        // -1), neither the list nor the adapter is touched.
        int idx = albums.indexOf(album);
        if (idx != -1) {
            albums.remove(idx);
            owner.adapter.notifyDataSetChanged();
        } 
    }
}
