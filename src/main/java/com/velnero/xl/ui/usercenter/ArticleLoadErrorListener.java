package com.velnero.xl.ui.usercenter;

import android.content.Context;

import com.velnero.xl.api.net.ErrorHandler;

class ArticleLoadErrorListener extends ErrorHandler {
    final ArticleFavoritesFragment owner;
    ArticleLoadErrorListener(ArticleFavoritesFragment owner, Context context) {
        super(context);
        this.owner = owner;
    }
    @Override
    public void showError(int code, String errorMsg) {
        // Only the base handler's error display runs; the fragment itself is not called.
        super.showError(code, errorMsg);
    }
}
