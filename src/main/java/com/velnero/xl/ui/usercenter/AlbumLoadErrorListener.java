/*
 * When loading album favorites fails, runs the inherited error handling first and then gives the
 * code and message to the fragment's onLoadError.
 */
package com.velnero.xl.ui.usercenter;

import android.content.Context;

import com.velnero.xl.api.net.ErrorHandler;

class AlbumLoadErrorListener extends ErrorHandler {
    final AlbumFavoritesFragment owner;
    AlbumLoadErrorListener(AlbumFavoritesFragment owner, Context context) {
        super(context);
        this.owner = owner;
    }
    @Override
    public void showError(int code, String errorMsg) {
        super.showError(code, errorMsg);
        owner.onLoadError(code, errorMsg);
    }
}
