/*
 * Passes each click on the male label to the second registration step's selectMale method.
 */
package com.velnero.xl.ui.login;

import android.view.View;

class RegisterStep2MaleClickListener implements View.OnClickListener {
    final RegisterStep2Activity_ activity;

    RegisterStep2MaleClickListener(RegisterStep2Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectMale();
    }
}
