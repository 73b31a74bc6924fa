/*
 * Passes each loaded page of favorited albums straight to the fragment's showDataResult;
 * onResponse only forwards to handleAlbums, which can also be called directly.
 */
package com.velnero.xl.ui.usercenter;

import com.android.volley.Response;
import com.velnero.xl.domain.Album;
import com.velnero.xl.domain.session.PageState;

class AlbumListListener implements Response.Listener<PageState<Album>> {
    final AlbumFavoritesFragment owner;
    AlbumListListener(AlbumFavoritesFragment owner) {
        this.owner = owner;
    }
    @Override
    public void onResponse(PageState<Album> response) {
        handleAlbums(response);
    }
    public void handleAlbums(PageState<Album> albums) {
        owner.showDataResult(albums);
    }
}
