/*
 * Flips the agreement checkbox on the first registration screen each time the view carrying this
 * listener is clicked.
 */
package com.velnero.xl.ui.login;

import android.view.View;

class AgreementCheckClickListener implements View.OnClickListener {
    final RegisterStep1Activity activity;

    AgreementCheckClickListener(RegisterStep1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.agreementCheckbox.toggle();
    }
}
