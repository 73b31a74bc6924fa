/*
 * Forwards any click to onFemaleClicked on the given SelectGenderView_, ignoring which view was
 * clicked.
 */
package com.velnero.xl.ui.view;

import android.view.View;

final class SelectGenderSecondClickListener implements View.OnClickListener {
    private final SelectGenderView_ view;

    SelectGenderSecondClickListener(SelectGenderView_ view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.onFemaleClicked();
    }

}
