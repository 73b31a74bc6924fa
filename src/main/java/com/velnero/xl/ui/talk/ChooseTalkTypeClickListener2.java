package com.velnero.xl.ui.talk;

import android.view.View;

/**
 * A click on any bound view goes to the voice-talk handler, whichever view it was.
 */
class ChooseTalkTypeClickListener2
        implements View.OnClickListener {


    final ChooseTalkTypeActivity_ activity;

    ChooseTalkTypeClickListener2(final ChooseTalkTypeActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        this.activity.onVoiceTalkClicked();
    }

}
