/*
 * Toggles a hug on the card's talk by calling TalkApi.hugTalk with the opposite state, disabling
 * hugView until the success or error listener enables it again.
 */
package com.velnero.xl.ui.talk;

import android.view.View;

import com.velnero.xl.api.TalkApi;

class TalkCardLikeClickListener implements View.OnClickListener {

    final TalkCardView card;

    TalkCardLikeClickListener(final TalkCardView card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        // State 1 becomes 0; any other value, such as 0, becomes 1.
        int newLikeState = this.card.talk.getHugState() == 1 ? 0 : 1;
        this.card.hugView.setEnabled(false);
        TalkApi.hugTalk(this.card.talk.getId(),
                        new TalkCardLikeSuccessListener(this, newLikeState),
                        new TalkCardLikeErrorListener(this, this.card.getContext()));

    }

}
