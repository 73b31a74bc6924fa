/*
 * Relays a click on any view it is attached to into the activity's onVoiceTalkClicked, holding
 * only the activity reference it was built with.
 */
package com.velnero.xl.ui.talk;

import android.view.View;

class ChooseTalkTypeVoiceClickListener
        implements View.OnClickListener {


    final ChooseTalkTypeActivity_ activity;

    ChooseTalkTypeVoiceClickListener(final ChooseTalkTypeActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        this.activity.onVoiceTalkClicked();
    }

}
