/*
 * Error handler whose showError does nothing, so failures of the token fetch that uses it pass
 * silently.
 */
package com.velnero.xl;

import android.content.Context;

import com.velnero.xl.api.net.ErrorHandler;

final class NoOpCallback extends ErrorHandler {
    NoOpCallback(Context context) {
        super(context);
    }

    @Override
    public void showError(int errorType, String errorMessage) {
    }
}
