/*
 * Any click on the attached view calls the activity's submitTalk; the listener itself stores only
 * that activity.
 */
package com.velnero.xl.ui.talk;

import android.view.View;

class PostTalkClickListener
        implements View.OnClickListener {

    final PostTalkActivity activity;

    PostTalkClickListener(final PostTalkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        this.activity.submitTalk();
    }

}
