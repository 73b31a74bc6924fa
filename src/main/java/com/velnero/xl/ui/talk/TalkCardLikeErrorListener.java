/*
 * When the hug request fails, re-enables the card's hugView before ErrorHandler reports the error,
 * so the control can be tapped again.
 */
package com.velnero.xl.ui.talk;

import android.content.Context;

import com.velnero.xl.api.net.ErrorHandler;

class TalkCardLikeErrorListener
        extends ErrorHandler {

    final TalkCardLikeClickListener owner;

    TalkCardLikeErrorListener(final TalkCardLikeClickListener owner, final Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void showError(int error, String message) {
        owner.card.hugView.setEnabled(true);
        super.showError(error, message);
    }

}
