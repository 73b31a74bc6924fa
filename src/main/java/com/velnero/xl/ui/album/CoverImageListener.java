/*
 * Volley image listener that fits a loaded cover into the playing activity's album view by
 * cropping the image to a square and scaling it to the view's measured size.
 */
package com.velnero.xl.ui.album;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.velnero.xl.utils.BitmapUtils;

class CoverImageListener implements ImageLoader.ImageListener {
    final PlayingActivity activity;

    CoverImageListener(PlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer container, boolean isImmediate) {
        // Volley can call back with no bitmap yet, for example on an immediate response before the
        // image has loaded; such calls change nothing.
        if ((container != null) && (container.getBitmap() != null)) {
            Bitmap bitmap = BitmapUtils.scaleToType(BitmapUtils.cropToSquare(container.getBitmap()), activity.albumAvatarView.getMeasuredWidth(), activity.albumAvatarView.getMeasuredHeight(), ImageView.ScaleType.FIT_XY);
            // FIT_XY matches the bitmap, which has already been scaled to the view's size.
            this.activity.albumAvatarView.setScaleType(ImageView.ScaleType.FIT_XY);
            this.activity.albumAvatarView.setImageBitmap(bitmap);
        }
    }
}
