/*
 * Volley success listener for the album list that hands each loaded page, through handleLoaded, to
 * the fragment's showDataResult, holding nothing but the fragment reference.
 */
package com.velnero.xl.ui.album;

import com.android.volley.Response;
import com.velnero.xl.domain.Album;
import com.velnero.xl.domain.session.PageState;

class AlbumListResponseListener implements Response.Listener<PageState<Album>> {
    final AlbumListFragment fragment;

    AlbumListResponseListener(AlbumListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(PageState<Album> response) {
        handleLoaded(response);
    }

    public void handleLoaded(PageState<Album> result) {
        fragment.showDataResult(result);
    }
}
