package com.velnero.xl.ui.talk;

import com.android.volley.Response;
import com.velnero.xl.event.TalkDeletedEvent;

class TalkDetailSuccessListener implements Response.Listener<Void> {

    final TalkDetailActivity activity;

    TalkDetailSuccessListener(final TalkDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Void v) {
        activity.dismissProgress();
        // A TalkDeletedEvent carrying the talk id is passed on before the activity finishes.
        de.greenrobot.event.EventBus.getDefault().post(new TalkDeletedEvent(activity.talk.getId()));
        activity.finish();
    }

}
