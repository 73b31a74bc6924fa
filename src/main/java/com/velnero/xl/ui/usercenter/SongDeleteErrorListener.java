/*
 * On a failed song-favorite deletion, runs the inherited error handling and then hides the
 * progress that deleteSong showed.
 */
package com.velnero.xl.ui.usercenter;

import android.content.Context;

import com.velnero.xl.api.net.ErrorHandler;

class SongDeleteErrorListener extends ErrorHandler {
    final SongFavoritesFragment owner;
    SongDeleteErrorListener(SongFavoritesFragment owner, Context context) {
        super(context);
        this.owner = owner;
    }
    @Override
    public void showError(int code, String errorMsg) {
        super.showError(code, errorMsg);
        owner.dismissProgress();
    }
}
