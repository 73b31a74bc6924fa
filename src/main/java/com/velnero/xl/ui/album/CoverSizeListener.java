/*
 * Pre-draw hook that makes the playing activity's cover view square once it has been measured,
 * then starts binding the music service.
 */
package com.velnero.xl.ui.album;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class CoverSizeListener implements ViewTreeObserver.OnPreDrawListener {
    final PlayingActivity activity;

    CoverSizeListener(PlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        // The listener removes itself first, so the sizing runs only once.
        this.activity.albumAvatarView.getViewTreeObserver().removeOnPreDrawListener(this);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.activity.albumAvatarView.getLayoutParams();
        int measuredWidth = this.activity.albumAvatarView.getMeasuredWidth();
        int measuredHeight = this.activity.albumAvatarView.getMeasuredHeight();
        // If the cover is taller than the screen width minus both side margins, the side length
        // becomes the width and the extra height becomes bottom margin. With a 1080 px screen and
        // 40 px margins the limit is 1000, so a 900 by 1100 view becomes 900 by 900 with a 200 px
        // bottom margin.
        if (measuredHeight > this.activity.getResources().getDisplayMetrics().widthPixels - 2 * this.activity.horizontalMargin) {
            layoutParams.height = measuredWidth;
            layoutParams.width = measuredWidth;
            layoutParams.bottomMargin = (measuredHeight - measuredWidth);
            this.activity.albumAvatarView.setLayoutParams(layoutParams);
        } else {
            // Otherwise the side length is the measured height.
            layoutParams.width = measuredHeight;
            layoutParams.height = measuredHeight;
            this.activity.albumAvatarView.setLayoutParams(layoutParams);
        }
        activity.bindMusicService();
        // Returning false cancels this draw pass, so the next pass draws with the new layout.
        return false;
    }
}
