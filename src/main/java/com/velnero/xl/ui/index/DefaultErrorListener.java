/*
 * Handles catalog-load errors with the base handler's behaviour alone. Unlike
 * ActivityErrorListener it dismisses no progress, because loadCatalogs shows none.
 */
package com.velnero.xl.ui.index;

import android.content.Context;

import com.velnero.xl.api.net.ErrorHandler;

class DefaultErrorListener extends ErrorHandler {
    final CatalogsActivity activity;

    DefaultErrorListener(CatalogsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void showError(int code, String msg) {
        super.showError(code, msg);
    }
}
