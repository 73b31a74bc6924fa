/*
 * Opens ImagesActivity_ with the card's talk images, preferring getImageList and falling back to
 * getImages; when both are null, the click does nothing.
 */
package com.velnero.xl.ui.talk;

import android.view.View;

import com.velnero.xl.ui.comm.ImagesActivity_;

class TalkCardImageClickListener
        implements View.OnClickListener {

    final TalkCardView card;

    TalkCardImageClickListener(final TalkCardView card) {
        this.card = card;
    }

    @Override
    public void onClick(final View v) {
        // The talk is read at click time, so a card that has been given another talk shows that
        // talk's images.
        if (this.card.talk.getImageList() != null) {
            ImagesActivity_.intent(
                    this.card.getContext()).urls(this.card.talk.getImageList()).start();
        } else if (this.card.talk.getImages() != null) {
            ImagesActivity_.intent(
                    this.card.getContext())
                                       .urls(this.card.talk.getImages()).start();
        }
    }

}
