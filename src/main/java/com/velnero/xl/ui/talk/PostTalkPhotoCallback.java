/*
 * Takes a file picked through ImagePicker, shows a downsampled thumbnail at the front of the
 * activity's image container, and starts the file's upload. A failed pick only shows a toast.
 * Thumbnails take addImageView's measured size, so that view must already have been laid out.
 */
package com.velnero.xl.ui.talk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.velnero.xl.ui.view.FlowLayout;
import com.velnero.xl.utils.BitmapUtils;
import com.velnero.xl.utils.ImagePicker;

import java.io.File;

class PostTalkPhotoCallback extends ImagePicker {

    final PostTalkActivity activity;

    PostTalkPhotoCallback(final PostTalkActivity activity, final Activity hostActivity) {
        super(hostActivity);
        this.activity = activity;
    }

    @Override
    public void onImagePicked(final File file) {
        String picUri = file.getPath();
        int width = this.activity.addImageView.getMeasuredWidth();
        int height = this.activity.addImageView.getMeasuredHeight();
        // Sampled decoding to the target size keeps the bitmap near its displayed size rather than
        // at full resolution.
        Bitmap thumbNail = BitmapUtils.decodeSampledFile(picUri, width, height);

        ImageView imageView = new ImageView(this.activity);
        FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(width, height);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(thumbNail);
        this.activity.imageContainer.addView(imageView, 0, params);

        // Once the container holds 7 children, addImageView becomes invisible but keeps its layout
        // space.
        if (this.activity.imageContainer.getChildCount() == 7) {
            this.activity.addImageView.setVisibility(View.INVISIBLE);
        }

        // The upload starts after the thumbnail is inserted, so response listeners that use index
        // 0 or the child count see this image.
        this.activity.uploadImage(file);
    }

    @Override
    public void onPickFailed() {
        this.activity.showToast("选择图片失败了，请重新选择!");
    }

}
