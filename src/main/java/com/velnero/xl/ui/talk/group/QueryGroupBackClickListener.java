package com.velnero.xl.ui.talk.group;

import android.view.View;

class QueryGroupBackClickListener implements View.OnClickListener {

    final QueryGroupActivity activity;

    QueryGroupBackClickListener(QueryGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The back arrow leaves the search like the back key.
        activity.onBackPressed();
    }
}
