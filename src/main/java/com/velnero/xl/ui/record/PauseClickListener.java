/*
 * Click handler for the pause view that forwards each click to pauseRecording on the held
 * activity.
 */
package com.velnero.xl.ui.record;

import android.view.View;

class PauseClickListener
    implements View.OnClickListener
{

    final RecordActivity_ activity;

    PauseClickListener(RecordActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.pauseRecording();
    }

}
