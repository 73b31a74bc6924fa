package com.velnero.xl.ui.talk;

import com.android.volley.Response;
import com.velnero.xl.event.RefreshTalksEvent;

class PostTalkSuccessListener implements Response.Listener<Void> {

    final PostTalkActivity activity;

    PostTalkSuccessListener(final PostTalkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(final Void v) {
        this.activity.dismissProgress();
        this.activity.showToast("发表说说成功");
        // The progress is dismissed and a RefreshTalksEvent is passed on before finish() closes the activity.
        de.greenrobot.event.EventBus.getDefault().post(new RefreshTalksEvent());
        this.activity.finish();
    }

}
