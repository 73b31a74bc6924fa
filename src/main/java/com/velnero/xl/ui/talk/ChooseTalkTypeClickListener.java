/*
 * Forwards a click on its view to the activity's onTextTalkClicked handler; the clicked view
 * itself is not used.
 */
package com.velnero.xl.ui.talk;

import android.view.View;

class ChooseTalkTypeClickListener implements View.OnClickListener {
    final ChooseTalkTypeActivity_ activity;

    ChooseTalkTypeClickListener(ChooseTalkTypeActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onTextTalkClicked();
    }
}
