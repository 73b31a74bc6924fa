/*
 * Turns a click into a back press on the Activity behind the action bar's context. That context
 * must be an Activity, or the cast throws ClassCastException.
 */
package com.velnero.xl.ui.view;

import android.app.Activity;
import android.view.View;

final class ActionBarBackListener implements View.OnClickListener {
    private final MyActionBar bar;

    ActionBarBackListener(MyActionBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(View view) {
        ((Activity)bar.getContext()).onBackPressed();
    }

}
