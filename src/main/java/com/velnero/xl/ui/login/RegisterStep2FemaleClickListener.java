/*
 * Passes each click on the female label to the second registration step's selectFemale method.
 */
package com.velnero.xl.ui.login;

import android.view.View;

class RegisterStep2FemaleClickListener implements View.OnClickListener {
    final RegisterStep2Activity_ activity;

    RegisterStep2FemaleClickListener(RegisterStep2Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectFemale();
    }
}
