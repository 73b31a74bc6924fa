/*
 * Error handler for the like request. It shows the error the way ErrorHandler does and then
 * enables the like button again.
 */
package com.velnero.xl.ui.view;

import android.content.Context;

import com.velnero.xl.api.net.ErrorHandler;

final class AlbumCardErrorCallback extends ErrorHandler {

    private final AlbumCard albumCard;

    AlbumCardErrorCallback(AlbumCard albumCard, Context context) {
        super(context);

        this.albumCard = albumCard;
    }

    @Override
    public void showError(int code, String errorString) {
        super.showError(code, errorString);
        // Undoes the disable in AlbumCardActionClickListener, so the user can retry after a
        // failure.
        albumCard.likeButton.setEnabled(true);
    }

}
