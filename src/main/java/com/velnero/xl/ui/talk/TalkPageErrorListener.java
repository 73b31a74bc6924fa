/*
 * Handles a failed talk page request: after the base handler shows the error, the session this
 * listener was built for goes to onPageFailed, which clears its busy flag and stops the spinner.
 */
package com.velnero.xl.ui.talk;

import android.content.Context;

import com.velnero.xl.api.net.ErrorHandler;
import com.velnero.xl.domain.session.PageState;

class TalkPageErrorListener extends ErrorHandler {
    final TalkListView view;

    final PageState session;

    TalkPageErrorListener(TalkListView view, Context context, PageState session) {
        super(context);
        this.view = view;
        this.session = session;
    }

    @Override
    public void showError(int code, String message) {
        super.showError(code, message);
        this.view.onPageFailed(this.session);
    }
}
