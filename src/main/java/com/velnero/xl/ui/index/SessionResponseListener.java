/*
 * Receives the parsed index data, stores it on the fragment and re-renders every section.
 */
package com.velnero.xl.ui.index;

import com.android.volley.Response;
import com.velnero.xl.domain.session.SessionCatalogs;

class SessionResponseListener implements Response.Listener<SessionCatalogs> {
    final IndexFragment owner;

    SessionResponseListener(IndexFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(SessionCatalogs session) {
        handleSession(session);
    }

    /**
     * A null session is ignored, so the cached or previously loaded data stays on screen.
     */
    public void handleSession(SessionCatalogs session) {
        if (session != null) {
            owner.sessionData = session;
            owner.refreshContent();
        }
    }
}
