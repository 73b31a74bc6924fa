package com.open.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the open crop library's CropImageView: shows the image fitted in the view with a
 * crop frame of the requested aspect ratio, the largest that fits, centred; getCropImage returns
 * the framed part of the image scaled to the requested size.
 */
public class CropImageView extends ImageView {

    private final Paint framePaint = new Paint();
    private Bitmap source;
    private Rect cropRect;
    private int cropWidth;
    private int cropHeight;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    /** Shows the image and frames the largest centred area with the aspect ratio width:height. */
    public void setDrawable(Drawable drawable, int width, int height) {
        setImageDrawable(drawable);
        source = ((BitmapDrawable) drawable).getBitmap();
        cropWidth = width;
        cropHeight = height;
        int w = source.getWidth();
        int h = source.getHeight();
        if ((long) w * height > (long) h * width) {
            w = h * width / height;
        } else {
            h = w * height / width;
        }
        int left = (source.getWidth() - w) / 2;
        int top = (source.getHeight() - h) / 2;
        cropRect = new Rect(left, top, left + w, top + h);
        invalidate();
    }

    /** The framed part of the image, scaled to the size given to setDrawable. */
    public Bitmap getCropImage() {
        Bitmap cropped = Bitmap.createBitmap(source, cropRect.left, cropRect.top,
                cropRect.width(), cropRect.height());
        return Bitmap.createScaledBitmap(cropped, cropWidth, cropHeight, true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cropRect != null) {
            RectF frame = new RectF(cropRect);
            getImageMatrix().mapRect(frame);
            frame.offset(getPaddingLeft(), getPaddingTop());
            canvas.drawRect(frame, framePaint);
        }
    }
}
