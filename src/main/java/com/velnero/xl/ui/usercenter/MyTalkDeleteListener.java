/*
 * Success listener for deleting one talk. It keeps the Talk being deleted, and when the server
 * responds it calls the fragment's dismissProgress and then removes that talk by its id.
 */
package com.velnero.xl.ui.usercenter;

import com.android.volley.Response;
import com.velnero.xl.domain.Talk;

class MyTalkDeleteListener implements Response.Listener<Void> {

    final MyTalksActivity.TalksFragment owner;

    final Talk talk;

    MyTalkDeleteListener(MyTalksActivity.TalksFragment owner, Talk talk) {
        this.owner = owner;
        this.talk = talk;
    }

    @Override
    public void onResponse(Void aVoid) {
        onTalkDeleted(aVoid);
    }

    public void onTalkDeleted(Void avoid) {
        owner.dismissProgress();
        owner.removeTalk(talk.getId());
    }
}
