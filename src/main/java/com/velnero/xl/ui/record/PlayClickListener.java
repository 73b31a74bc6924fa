/*
 * Click handler for the play view that forwards each click to playRecording on the held activity.
 */
package com.velnero.xl.ui.record;

import android.view.View;

class PlayClickListener
    implements View.OnClickListener
{

    final RecordActivity_ activity;

    PlayClickListener(RecordActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.playRecording();
    }

}
