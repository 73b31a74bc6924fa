/*
 * Volley network image view that crops every non-null bitmap it is given into a disc.
 * createCircleBitmap maps the view's scale type to a source rectangle in the bitmap, a destination
 * rectangle and an output size. drawCircleBitmap then paints the disc into a new ARGB bitmap; the
 * static method accepts any ImageView.
 */
package com.velnero.xl.ui.comm;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.volley.toolbox.NetworkImageView;

public class CircleNetWorkImageView extends NetworkImageView {
    public CircleNetWorkImageView(Context context) {
        super(context);
    }

    public CircleNetWorkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleNetWorkImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // Null clears the image without any processing.
        if (bm != null) {

            super.setImageBitmap(createCircleBitmap(bm, this));
        } else {
            super.setImageBitmap(null);
        }

    }

    public static Bitmap createCircleBitmap(Bitmap bitmap, ImageView imageView) {


        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        Rect dstRect;
        Rect srcRect;

        int viewWidth = imageView.getWidth();
        int viewHeight = imageView.getHeight();

        // An unmeasured view reports 0, so the bitmap's own size stands in for it.
        if (viewWidth <= 0) {
            viewWidth = bitmapWidth;
        }

        if (viewHeight <= 0) {
            viewHeight = bitmapHeight;
        }

        ImageView.ScaleType scaleType = imageView.getScaleType();

        switch (scaleType) {

            case CENTER_INSIDE: {
                //整张图缩放后居中放入窗口
                int insideWidth, insideHeight;
                // Scales the whole bitmap down, never up, to fit, then centers it. E.g. view
                // 200x100, bitmap 400x400: 2 > 1, so insideHeight=min(100,400)=100,
                // insideWidth=400/(400/100)=100, left3=50, top3=0. That gives dst (50,0,150,100)
                // inside a 200x100 output.
                if ((float) viewWidth / viewHeight > (float) bitmapWidth / bitmapHeight) {
                    insideHeight = Math.min(viewHeight, bitmapHeight);
                    insideWidth = (int) (bitmapWidth / ((float) bitmapHeight / insideHeight));
                } else {
                    insideWidth = Math.min(viewWidth, bitmapWidth);
                    insideHeight = (int) (bitmapHeight / ((float) bitmapWidth / insideWidth));
                }
                int left3 = (viewWidth - insideWidth) / 2;
                int top3 = (viewHeight - insideHeight) / 2;
                srcRect = new Rect(0, 0, bitmapWidth, bitmapHeight);
                dstRect = new Rect(left3, top3, left3 + insideWidth, top3 + insideHeight);
            }
            break;

            case MATRIX:
                // Takes the center of the bitmap at 1:1 scale. E.g. view 100x100, bitmap 300x200:
                // left=100, top=50, src (100,50,200,150), dst (0,0,100,100), output 100x100.
                srcRect = new Rect();

                //居中裁减
                viewWidth = Math.min(viewWidth, bitmapWidth);
                int left = (bitmapWidth - viewWidth) / 2;
                viewHeight = Math.min(viewHeight, bitmapHeight);
                int top = (bitmapHeight - viewHeight) / 2;
                srcRect.set(left, top, left + viewWidth, top + viewHeight);
                dstRect = new Rect(0, 0, viewWidth, viewHeight);
                break;

            // Same centered 1:1 crop as MATRIX; the first src value is overwritten by set.
            case CENTER:
                srcRect = new Rect(0, 0, bitmapWidth, bitmapHeight);
                //居中裁减
                viewWidth = Math.min(viewWidth, bitmapWidth);
                int l = (bitmapWidth - viewWidth) / 2;
                viewHeight = Math.min(viewHeight, bitmapHeight);
                int t = (bitmapHeight - viewHeight) / 2;
                srcRect.set(l, t, l + viewWidth, t + viewHeight);
                dstRect = new Rect(0,0, viewWidth, viewHeight);
                break;

            case FIT_XY:
                // Stretches the whole bitmap to the view size, ignoring aspect ratio.
                srcRect = new Rect(0, 0, bitmapWidth, bitmapHeight);
                dstRect = new Rect(0, 0, viewWidth, viewHeight);
                break;

            // Crops the bitmap to the view's aspect ratio at bitmap scale, so the output is in
            // bitmap pixels, not view pixels. E.g. view 100x50, bitmap 400x400: 2 > 1,
            // dstHeight=50*(400/100)=200, top1=100. That gives src (0,100,400,300), with dst and
            // output both 400x200.
            case CENTER_CROP: {
                //按照窗口最大比例显示
                int left1, top1, dstWidth, dstHeight;
                dstWidth = bitmapWidth;
                dstHeight = bitmapHeight;
                if ((float) viewWidth / viewHeight > (float) bitmapWidth / bitmapHeight) {
                    dstHeight = (int) (viewHeight * ((float) bitmapWidth / viewWidth));
                    top1 = (bitmapHeight - dstHeight) / 2;
                    left1 = 0;
                } else {
                    dstWidth = (int) (viewWidth * ((float) bitmapHeight / viewHeight));
                    left1 = (bitmapWidth - dstWidth) / 2;
                    top1 = 0;
                }
                srcRect = new Rect(left1, top1, left1 + dstWidth, top1 + dstHeight);
                dstRect = new Rect(0, 0, dstWidth, dstHeight);
                viewWidth = dstWidth;
                viewHeight = dstHeight;
            }
            break;

            // FIT_CENTER, FIT_START and FIT_END land here: the whole bitmap is fitted to the view
            // without cropping, and the output is sized to the fitted area. E.g. view 200x100,
            // bitmap 400x400: dstWidth1=400/(400/100)=100, dstHeight1=100, output 100x100.
            default: {
                int dstWidth1, dstHeight1;
                dstWidth1 = viewWidth;
                dstHeight1 = viewHeight;

                if ((float) viewWidth / viewHeight > (float) bitmapWidth / bitmapHeight) {
                    //按照窗口最小边比例显示，不被裁减
                    dstWidth1 = (int) (bitmapWidth / ((float) bitmapHeight / viewHeight));

                } else {

                    dstHeight1 = (int) (bitmapHeight / ((float) bitmapWidth / viewWidth));
                }

                dstRect = new Rect(0, 0, dstWidth1, dstHeight1);
                srcRect = new Rect(0, 0, bitmapWidth, bitmapHeight);
                viewWidth = dstWidth1;
                viewHeight = dstHeight1;
            }
        }

        int decodeWidth;
        int decodeHeight;
        // If the new bitmap cannot be allocated, the input is returned unrounded instead of
        // failing.
        try {
            decodeWidth = viewWidth;
            decodeHeight = viewHeight;

            bitmap = drawCircleBitmap(bitmap, srcRect, dstRect, decodeWidth, decodeHeight);
            return bitmap;

        } catch (OutOfMemoryError e) {
            // fall back to the original bitmap
            return bitmap;
        }
    }

    private static Bitmap drawCircleBitmap(Bitmap bitmap, Rect srcRect, Rect dstRect, int decodeWidth, int decodeHeight) {
        // ARGB_8888 keeps the alpha, so everything outside the disc stays transparent.
        Bitmap output = Bitmap.createBitmap(decodeWidth, decodeHeight,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xffff0000;
        final Paint paint = new Paint();

        RectF rectF = new RectF(dstRect);

        paint.setAntiAlias(true);

        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);

        // The first circle defines the shape. Its radius is half the destination width (integer
        // division, e.g. width 101 gives 50) and it is centered on dstRect, so a non-square
        // dstRect still yields a circle sized by its width.
        canvas.drawCircle(dstRect.centerX(), dstRect.centerY(), dstRect.width() / 2, paint);
        // With SRC_IN set, each later draw only paints pixels the first circle already covered, so
        // the second circle and the bitmap are clipped to that disc.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        paint.setColor(0xff000000);
        canvas.drawCircle(dstRect.centerX(), dstRect.centerY(), dstRect.width() / 2 - 4, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        // The bitmap's src region is scaled into dstRect and replaces the earlier fills wherever
        // it lands inside the disc.
        canvas.drawBitmap(bitmap, srcRect, rectF, paint);

        return output;
    }
}
