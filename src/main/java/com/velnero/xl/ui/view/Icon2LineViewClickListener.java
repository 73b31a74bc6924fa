/*
 * Forwards any click to onItemClicked on the given Icon2LineView_. The parameter shadows the
 * field, so this.view is needed.
 */
package com.velnero.xl.ui.view;

import android.view.View;

final class Icon2LineViewClickListener implements View.OnClickListener {
    private final Icon2LineView_ view;

    Icon2LineViewClickListener(Icon2LineView_ view) {
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        this.view.onItemClicked();
    }

}
