/*
 * Error handler for the album list load that lets the base ErrorHandler show the error first, then
 * passes the same code and message to the fragment's onLoadError.
 */
package com.velnero.xl.ui.album;

import android.content.Context;

import com.velnero.xl.api.net.ErrorHandler;

class AlbumListErrorListener extends ErrorHandler {
    final AlbumListFragment fragment;

    AlbumListErrorListener(AlbumListFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void showError(int code, String msg) {
        super.showError(code, msg);
        fragment.onLoadError(code, msg);
    }
}
