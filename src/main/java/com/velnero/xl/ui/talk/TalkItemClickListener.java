/*
 * Opens the detail screen for the talk shown on a list card.
 */
package com.velnero.xl.ui.talk;

import android.view.View;

import com.velnero.xl.domain.Talk;

class TalkItemClickListener implements View.OnClickListener {
    final TalkListView.TalkListAdapter adapter;

    final int position;

    TalkItemClickListener(TalkListView.TalkListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The position is fixed when the card is bound, but the item is read from the adapter at
        // click time, so it reflects the adapter's list at that moment.
        Talk talk = this.adapter.getItem(this.position);
        TalkDetailActivity_.builder(adapter.talkListView.getContext()).talk(talk).start();
    }
}
