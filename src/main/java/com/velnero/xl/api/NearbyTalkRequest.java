/*
 * Handles pages of the newest or nearby talk list by parsing the reply into the PageState given at
 * construction and returning that same object, so the listener receives the caller's session with
 * the new items appended or marked last.
 */
package com.velnero.xl.api;

import com.android.volley.Response;
import com.velnero.xl.api.net.BaseApiRequest;
import com.velnero.xl.api.net.ErrorHandler;
import com.velnero.xl.domain.Talk;
import com.velnero.xl.domain.session.PageState;

final class NearbyTalkRequest extends BaseApiRequest {

    /**
     * Caller's session, changed in place while parsing; it is a raw type and is returned as
     * PageState<Talk>.
     */
    final PageState session;

    NearbyTalkRequest(String url, Response.Listener listener, ErrorHandler errorHandler, PageState session) {
        super(url, listener, errorHandler);
        this.session = session;
    }

    @Override
    public Object parseResponse(String json) throws Exception {
        return fetchNearbyTalks(json);
    }

    public PageState<Talk> fetchNearbyTalks(String json) throws Exception {
        TalkApi.parseTalkList(json, session);
        return session;
    }
}
