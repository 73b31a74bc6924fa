/*
 * On a successful response, stores the returned string as the activity's audioUrl and the
 * constructor's position as its duration, then shows voiceView set up with the given uri and that
 * value.
 */
package com.velnero.xl.ui.talk;

import android.net.Uri;
import android.view.View;

import com.android.volley.Response;

class PostTalkImageUploadListener
        implements Response.Listener<Object> {

    final int position;

    final Uri uri;

    final PostTalkActivity activity;

    PostTalkImageUploadListener(final PostTalkActivity activity, final int position, final Uri uri) {
        this.activity = activity;
        this.position = position;
        this.uri = uri;
    }

    @Override
    public void onResponse(final Object response) {
        this.activity.dismissProgress();
        // The cast requires the response to be a String or null; any other type throws
        // ClassCastException.
        this.activity.audioUrl = (String) response;
        this.activity.duration = this.position;
        this.activity.voiceView.setAudio(this.uri, this.position);
        this.activity.voiceView.setVisibility(View.VISIBLE);
    }

}
