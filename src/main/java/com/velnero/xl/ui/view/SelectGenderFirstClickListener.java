/*
 * Forwards any click to onMaleClicked on the given SelectGenderView_, ignoring which view was
 * clicked.
 */
package com.velnero.xl.ui.view;

import android.view.View;

final class SelectGenderFirstClickListener implements View.OnClickListener {
    private final SelectGenderView_ view;

    SelectGenderFirstClickListener(SelectGenderView_ view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.onMaleClicked();
    }

}
