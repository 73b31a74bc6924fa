/*
 * Success listener for loading a page of talks. onResponse sends the PageState through
 * onTalksLoaded, unchanged, to the fragment's showDataResult.
 */
package com.velnero.xl.ui.usercenter;

import com.android.volley.Response;
import com.velnero.xl.domain.session.PageState;
import com.velnero.xl.domain.Talk;

class MyTalksLoadListener implements Response.Listener<PageState<Talk>> {

    final MyTalksActivity.TalksFragment owner;

    MyTalksLoadListener(MyTalksActivity.TalksFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(PageState<Talk> talks) {
        onTalksLoaded(talks);
    }

    public void onTalksLoaded(PageState<Talk> talkPageState) {
        owner.showDataResult(talkPageState);
    }
}
