/*
 * Volley success listener for the like toggle that re-enables the like button, flips the catalog's
 * like value, broadcasts the change and redraws the button.
 */
package com.velnero.xl.ui.album;

import com.android.volley.Response;
import com.velnero.xl.event.LikeChangedEvent;

class ToggleResponseListener implements Response.Listener<Void> {
    final PlayingActivity activity;

    ToggleResponseListener(PlayingActivity activity) {
        this.activity = activity;
    }

    public void handleToggleResponse(Void response) {
        this.activity.likeButton.setEnabled(true);
        // A like value of 0 becomes 1, and any other value becomes 0.
        if (this.activity.catalog.getLike() == 0)
            this.activity.catalog.setLike(1);
        else
            this.activity.catalog.setLike(0);
        // The event carries the catalog id and the new value; it is posted on the default EventBus
        // after the flip, so subscribers see the updated state.
        de.greenrobot.event.EventBus.getDefault().post(new LikeChangedEvent(this.activity.catalog.getId(), this.activity.catalog.getLike()));
        this.activity.updateLikeButton();
    }

    @Override
    public void onResponse(Void response) {
        handleToggleResponse(response);
    }
}
