/*
 * Volley success listener that stores the fetched album on the album detail activity and then has
 * the activity refresh its album card.
 */
package com.velnero.xl.ui.album;

import com.android.volley.Response;
import com.velnero.xl.domain.Album;

class AlbumResponseListener implements Response.Listener<Album> {
    final AlbumDetailActivity activity;

    AlbumResponseListener(AlbumDetailActivity activity) {
        this.activity = activity;
    }

    public void handleAlbum(Album album) {
        this.activity.album = album;
        this.activity.refreshAlbumCard();
    }

    @Override
    public void onResponse(Album album) {
        // Volley calls this on success, and handleAlbum does the work.
        handleAlbum(album);
    }
}
