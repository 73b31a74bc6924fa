package com.velnero.xl.ui.talk;

import com.android.volley.Response;
import com.velnero.xl.model.HugChangedEvent;

class TalkCardLikeSuccessListener
        implements Response.Listener<String> {

    final TalkCardLikeClickListener owner;

    final int newLikeState;

    TalkCardLikeSuccessListener(final TalkCardLikeClickListener owner,
                                final int newLikeState) {
        this.owner = owner;
        this.newLikeState = newLikeState;
    }

    @Override
    public void onResponse(String hugCount) {
        // The card is not updated here. The new state and returned hug count travel in a
        // HugChangedEvent.
        owner.card.hugView.setEnabled(true);
        de.greenrobot.event.EventBus.getDefault().post(new HugChangedEvent(owner.card.talk.getId(),
                                               newLikeState, hugCount));
    }

}
