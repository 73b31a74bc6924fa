package com.renrelor.cache;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * A bitmap held in the BitmapCache's memory.
 */
public class CachedBitmapDrawable extends BitmapDrawable {

    public CachedBitmapDrawable(Resources resources, Bitmap bitmap) {
        super(resources, bitmap);
    }
}
