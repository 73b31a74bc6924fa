/*
 * Runs QueryGroupActivity_.search on every click of the attached view.
 */
package com.velnero.xl.ui.talk.group;

import android.view.View;

class QueryGroupActivityClickListener implements View.OnClickListener {

    final QueryGroupActivity_ activity;

    QueryGroupActivityClickListener(QueryGroupActivity_ activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.search();
    }
}
