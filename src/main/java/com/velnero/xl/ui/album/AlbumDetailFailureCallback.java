/*
 * Error handler for album detail loading: once the base handler has shown the error, it reports a
 * failed catalog load to the album detail activity.
 */
package com.velnero.xl.ui.album;

import android.content.Context;

import com.velnero.xl.api.net.ErrorHandler;

import java.util.ArrayList;

class AlbumDetailFailureCallback extends ErrorHandler {
    final AlbumDetailActivity activity;

    AlbumDetailFailureCallback(AlbumDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void showError(int code, String message) {
        super.showError(code, message);
        // Passes no list and a true flag, so the activity gets a failure and no data.
        this.activity.onCatalogsLoaded((ArrayList) null, true);
    }
}
