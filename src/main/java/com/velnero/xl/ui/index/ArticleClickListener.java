package com.velnero.xl.ui.index;

import android.view.View;

import com.velnero.xl.domain.Catalog;
import com.velnero.xl.ui.view.ArticleCardView;

/**
 * Attached only to ArticleCardView views; the cast fails for any other view type.
 */
class ArticleClickListener implements View.OnClickListener {
    final IndexFragment owner;

    ArticleClickListener(IndexFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Catalog catalog = ((ArticleCardView) v).getCatalog();
        owner.openCatalog(catalog);
    }
}
