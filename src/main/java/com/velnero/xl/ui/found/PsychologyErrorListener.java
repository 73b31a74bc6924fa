/*
 * Error handler for psychology test page requests: it runs the base ErrorHandler display, then
 * passes the same code and message to the CatalogListFragment through onLoadError.
 */
package com.velnero.xl.ui.found;

import android.content.Context;

import com.velnero.xl.api.net.ErrorHandler;

class PsychologyErrorListener extends ErrorHandler {
    final CatalogListFragment fragment;

    PsychologyErrorListener(CatalogListFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void showError(int errorCode, String errorMessage) {
        super.showError(errorCode, errorMessage);
        fragment.onLoadError(errorCode, errorMessage);
    }
}
