/*
 * Error handler for the catalog-list request of ArticleListActivity. It keeps the activity
 * reference but only runs the base ErrorHandler display.
 */
package com.velnero.xl.ui.found;

import android.content.Context;

import com.velnero.xl.api.net.ErrorHandler;

class ArticleListErrorListener extends ErrorHandler {
    final ArticleListActivity activity;

    ArticleListErrorListener(ArticleListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void showError(int errorCode, String errorMessage) {
        super.showError(errorCode, errorMessage);
    }
}
