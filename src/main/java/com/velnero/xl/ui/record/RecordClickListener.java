/*
 * Click handler for the record view that forwards each click to startRecording on the held
 * activity.
 */
package com.velnero.xl.ui.record;

import android.view.View;

class RecordClickListener
    implements View.OnClickListener
{

    final RecordActivity_ activity;

    RecordClickListener(RecordActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startRecording();
    }

}
