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
        // As in the album and song tabs, the fragment then shows its error and retry state.
        super.showError(code, errorMsg);
        owner.onLoadError(code, errorMsg);
    }
}
