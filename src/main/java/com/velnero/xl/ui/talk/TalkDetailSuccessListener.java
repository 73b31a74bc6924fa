package com.velnero.xl.ui.talk;

import com.android.volley.Response;
import com.velnero.xl.model.CodeHolder;

class TalkDetailSuccessListener implements Response.Listener<Void> {

    final TalkDetailActivity activity;

    TalkDetailSuccessListener(final TalkDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Void v) {
        activity.dismissProgress();
        // A CodeHolder carrying the talk id is passed on before the activity finishes.
        de.greenrobot.event.EventBus.getDefault().post(new CodeHolder(activity.talk.getId()));
        activity.finish();
    }

}
