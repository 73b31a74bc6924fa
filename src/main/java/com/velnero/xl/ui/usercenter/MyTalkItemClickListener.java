/*
 * Click listener bound to one fixed row position of the talk adapter. On click it takes the Talk
 * at that position and starts TalkDetailActivity_ with it, using the adapter owner's activity as
 * context.
 */
package com.velnero.xl.ui.usercenter;

import android.view.View;

import com.velnero.xl.domain.Talk;
import com.velnero.xl.ui.talk.TalkDetailActivity_;

class MyTalkItemClickListener implements View.OnClickListener {
    final MyTalksActivity.TalksFragment.TalkAdapter adapter;
    final int position;

    MyTalkItemClickListener(MyTalksActivity.TalksFragment.TalkAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        Talk talk = adapter.getItem(position);
        TalkDetailActivity_.builder(adapter.owner.getActivity()).talk(talk).start();
    }
}
