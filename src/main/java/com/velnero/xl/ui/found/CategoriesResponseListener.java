/*
 * Volley listener for the article category list. It stores the result in
 * ArticleListActivity.categories and then calls setupViewPager, which needs categories set in
 * order to build the fragments.
 */
package com.velnero.xl.ui.found;

import android.util.Pair;

import com.android.volley.Response;

class CategoriesResponseListener implements Response.Listener<Pair<Integer, String>[]> {
    final ArticleListActivity activity;

    CategoriesResponseListener(ArticleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Pair<Integer, String>[] response) {
        onCategoriesLoaded(response);
    }

    public void onCategoriesLoaded(Pair<Integer, String>[] response) {
        activity.categories = response;
        activity.setupViewPager();
    }
}
