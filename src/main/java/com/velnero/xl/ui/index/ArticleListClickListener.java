/*
 * Starts the article list screen from the article section's "more" control, using the owning
 * fragment's activity as the intent context.
 */
package com.velnero.xl.ui.index;

import android.content.Intent;
import android.view.View;

import com.velnero.xl.ui.found.ArticleListActivity;

class ArticleListClickListener implements View.OnClickListener {
    final IndexFragment owner;

    ArticleListClickListener(IndexFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.getActivity(), ArticleListActivity.class);
        owner.startActivity(intent);
    }
}
