/*
 * Opens UserProfileActivity_ for the author of the card's talk, using the card's context and the
 * talk's user id read at click time.
 */
package com.velnero.xl.ui.talk;

import android.view.View;

import com.velnero.xl.ui.usercenter.UserProfileActivity_;

class TalkCardAuthorClickListener implements View.OnClickListener {

    final TalkCardView card;

    TalkCardAuthorClickListener(final TalkCardView card) {
        this.card = card;
    }

    @Override
    public void onClick(final View v) {
        UserProfileActivity_
                .intent(this.card.getContext())
                .withId(this.card.talk.getUserId()).start();
    }

}
