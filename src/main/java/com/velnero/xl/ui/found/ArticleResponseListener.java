/*
 * Volley listener for one page of article catalogs: onResponse forwards to onPageLoaded, which
 * hands the PageState to CatalogListFragment.showDataResult. It holds no state besides the
 * fragment.
 */
package com.velnero.xl.ui.found;

import com.android.volley.Response;
import com.velnero.xl.domain.Catalog;
import com.velnero.xl.domain.session.PageState;

class ArticleResponseListener implements Response.Listener<PageState<Catalog>> {
    final CatalogListFragment fragment;

    ArticleResponseListener(CatalogListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(PageState<Catalog> response) {
        onPageLoaded(response);
    }

    public void onPageLoaded(PageState<Catalog> response) {
        fragment.showDataResult(response);
    }
}
