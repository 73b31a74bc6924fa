/*
 * Positive button of the location failure dialog: it closes the dialog, then asks the list view to
 * request a location again.
 */
package com.velnero.xl.ui.talk;

import android.content.DialogInterface;

class RetryLocationClickListener implements DialogInterface.OnClickListener {
    final TalkListView view;

    RetryLocationClickListener(TalkListView view) {
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.view.loadLocation();
    }
}
