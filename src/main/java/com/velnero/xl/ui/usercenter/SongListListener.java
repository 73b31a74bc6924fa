/*
 * Passes each loaded page of favorited songs straight to the fragment's showDataResult; onResponse
 * only forwards to handleSongs, which can also be called directly.
 */
package com.velnero.xl.ui.usercenter;

import com.android.volley.Response;
import com.velnero.xl.domain.Catalog;
import com.velnero.xl.domain.session.PageState;

class SongListListener implements Response.Listener<PageState<Catalog>> {
    final SongFavoritesFragment owner;
    SongListListener(SongFavoritesFragment owner) {
        this.owner = owner;
    }
    @Override
    public void onResponse(PageState<Catalog> response) {
        handleSongs(response);
    }
    public void handleSongs(PageState<Catalog> response) {
        owner.showDataResult(response);
    }
}
