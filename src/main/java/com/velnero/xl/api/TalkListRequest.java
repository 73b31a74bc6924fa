/*
 * Handles pages of the user's own talk list by parsing the reply into the PageState given at
 * construction and returning that same object, just as NearbyTalkRequest does for the public
 * lists.
 */
package com.velnero.xl.api;

import com.android.volley.Response;
import com.velnero.xl.api.net.BaseApiRequest;
import com.velnero.xl.api.net.ErrorHandler;
import com.velnero.xl.domain.Talk;
import com.velnero.xl.domain.session.PageState;

final class TalkListRequest extends BaseApiRequest {

    /**
     * Caller's session, changed in place while parsing; it is a raw type and is returned as
     * PageState<Talk>.
     */
    final PageState session;

    TalkListRequest(String url, Response.Listener listener, ErrorHandler errorHandler, PageState session) {
        super(url, listener, errorHandler);
        this.session = session;
    }

    @Override
    public Object parseResponse(String json) throws Exception {
        return fetchTalkList(json);
    }

    public PageState<Talk> fetchTalkList(String json) throws Exception {
        TalkApi.parseTalkList(json, session);
        return session;
    }
}
