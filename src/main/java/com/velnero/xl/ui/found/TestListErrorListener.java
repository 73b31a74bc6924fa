/*
 * Error handling comes entirely from ErrorHandler, built on the given context; this subclass adds
 * only a field holding PsychologyListActivity.
 */
package com.velnero.xl.ui.found;

import android.content.Context;

import com.velnero.xl.api.net.ErrorHandler;

class TestListErrorListener extends ErrorHandler {
    final PsychologyListActivity activity;

    TestListErrorListener(PsychologyListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }
}
