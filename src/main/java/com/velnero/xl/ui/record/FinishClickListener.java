/*
 * Dialog button handler that finishes the held recording activity, whichever dialog or button
 * triggered it.
 */
package com.velnero.xl.ui.record;

import android.content.DialogInterface;

class FinishClickListener
    implements DialogInterface.OnClickListener
{

    final RecordActivity activity;

    FinishClickListener(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }

}
