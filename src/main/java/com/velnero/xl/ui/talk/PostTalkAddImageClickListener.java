/*
 * Relays a click to the activity's onAddImageClicked and keeps no state besides the activity it
 * was given.
 */
package com.velnero.xl.ui.talk;

import android.view.View;

class PostTalkAddImageClickListener
        implements View.OnClickListener {

    final PostTalkActivity_ activity;

    PostTalkAddImageClickListener(final PostTalkActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        this.activity.onAddImageClicked();
    }

}
