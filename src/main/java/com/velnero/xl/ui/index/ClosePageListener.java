/*
 * Routes clicks on the close view to closePage, which finishes the activity.
 */
package com.velnero.xl.ui.index;

import android.view.View;

class ClosePageListener implements View.OnClickListener {
    final CatalogsActivity_ activity;

    ClosePageListener(CatalogsActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.closePage();
    }
}
