/*
 * Error handler for the discovery request of FoundFragment. It keeps the fragment reference but
 * only runs the base ErrorHandler display.
 */
package com.velnero.xl.ui.found;

import android.content.Context;

import com.velnero.xl.api.net.ErrorHandler;

class FoundErrorListener extends ErrorHandler {
    final FoundFragment fragment;

    FoundErrorListener(FoundFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void showError(int errorCode, String errorMessage) {
        super.showError(errorCode, errorMessage);
    }
}
