/*
 * Receives a loaded talk page and passes it to onPageLoaded, which treats the delivered PageState
 * as the session whose request finished.
 */
package com.velnero.xl.ui.talk;

import com.android.volley.Response;
import com.velnero.xl.domain.Talk;
import com.velnero.xl.domain.session.PageState;

class TalkPageResponseListener implements Response.Listener {
    final TalkListView view;

    TalkPageResponseListener(TalkListView view) {
        this.view = view;
    }

    public void handleResponse(PageState<Talk> page) {
        this.view.onPageLoaded(page);
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((PageState) response);
    }
}
