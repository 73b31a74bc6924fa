/*
 * A click on the attached view opens the activity's color picker through showColorPicker; nothing
 * else is done or stored.
 */
package com.velnero.xl.ui.talk;

import android.view.View;

class PostTalkSubmitClickListener
        implements View.OnClickListener {

    final PostTalkActivity_ activity;

    PostTalkSubmitClickListener(final PostTalkActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        this.activity.showColorPicker();
    }

}
