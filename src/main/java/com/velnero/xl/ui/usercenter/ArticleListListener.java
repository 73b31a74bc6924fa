/*
 * Hands each loaded page of favorited articles to the fragment's showDataResult; onResponse only
 * forwards to handleArticles, which can also be called directly.
 */
package com.velnero.xl.ui.usercenter;

import com.android.volley.Response;
import com.velnero.xl.domain.Catalog;
import com.velnero.xl.domain.session.PageState;

class ArticleListListener implements Response.Listener<PageState<Catalog>> {
    final ArticleFavoritesFragment owner;
    ArticleListListener(ArticleFavoritesFragment owner) {
        this.owner = owner;
    }
    @Override
    public void onResponse(PageState<Catalog> response) {
        handleArticles(response);
    }
    public void handleArticles(PageState<Catalog> articles) {
        owner.showDataResult(articles);
    }
}
