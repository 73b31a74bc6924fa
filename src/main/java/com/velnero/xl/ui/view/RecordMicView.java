/*
 * Draws a tinted microphone icon that the user presses and holds to record. While idle it draws a
 * thin ring around the icon. While pressed it draws up to five pairs of vertical bars, one set
 * left and one set right, whose count follows setLevel. A touch down sets recording and calls
 * onRecordStart. A touch up or cancel clears it and calls onRecordStop. One Paint is shared by all
 * drawing, so each draw step sets its own style and stroke width first.
 */
package com.velnero.xl.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.velnero.xl.R;

public class RecordMicView extends View {

    private Paint paint;
    private ColorFilter colorFilter;

    private Bitmap micBitmap;

    /**
     * Full heights of the five bar pairs, indexed by level; they are filled in init as multiples
     * of 10dp.
     */
    private int[] barHeights;
    private int strokeWidth;
    /**
     * Horizontal step between neighbouring bars. It is recomputed on every measure from the width.
     */
    private int barSpacing;
    private boolean recording;
    /**
     * Number of extra bar pairs to draw. Any int is stored; drawBars clamps it to 0..4 and writes
     * the clamped value back.
     */
    private int level;
    private int viewWidth;
    private RecordListener recordListener;
    /**
     * Colour applied through the SRC_IN filter to everything drawn, including the mic bitmap;
     * setColor replaces it.
     */
    private int tint = Color.parseColor("#5ACCB7");

    public RecordMicView(Context context) {
        super(context);
        init();
    }

    public RecordMicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecordMicView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public RecordListener getRecordListener() {
        return recordListener;
    }

    public void setRecordListener(RecordListener recordListener) {
        this.recordListener = recordListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        // The height is forced to half of whatever width the parent granted.
        setMeasuredDimension(viewWidth, viewWidth / 2);
        // Fits five bar strokes into a quarter of the width. For example, width 400 at density 2
        // (stroke 4) gives (100 - 20) / 4 = 20 px.
        barSpacing = (viewWidth / 4 - strokeWidth * 5) / 4;
    }

    private void init() {
        Resources res = getResources();
        micBitmap = BitmapFactory.decodeResource(res, R.drawable.ic_mic);
        float density = res.getDisplayMetrics().density;
        strokeWidth = (int) (2 * density);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        updateColorFilter();

        barHeights = new int[5];
        // At density 2 the step is 20, so the bars are 20, 40, 80, 100 and 120 px tall.
        int stepHeight = (int) (10 * density);
        barHeights[0] = stepHeight * 1;
        barHeights[1] = stepHeight * 2;
        barHeights[2] = stepHeight * 4;
        barHeights[3] = stepHeight * 5;
        barHeights[4] = stepHeight * 6;
    }

    private void updateColorFilter() {
        // SRC_IN keeps the shape or bitmap alpha and replaces its colour with the tint.
        colorFilter = new PorterDuffColorFilter(tint, PorterDuff.Mode.SRC_IN);
        paint.setColorFilter(colorFilter);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The filter is set again before every draw so the shared paint always tints with the
        // current colour.
        paint.setColorFilter(colorFilter);

        drawMic(canvas);

        if (!recording) {
            drawIdle(canvas);
        } else {
            drawBars(canvas);
        }
    }

    private void drawIdle(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        float halfStroke = strokeWidth / 2.0f;
        paint.setStrokeWidth(halfStroke);

        float centerX = getMeasuredWidth() / 2.0f;
        float centerY = getMeasuredHeight() / 2.0f;
        // The ring fits in a quarter of the width, less half the stroke, so it stays inside that
        // bound. For example, width 400 at density 2 gives radius 100 - 2 = 98 with a 2 px stroke.
        canvas.drawCircle(centerX, centerY, getMeasuredWidth() / 4.0f - halfStroke, paint);
    }

    public void setLevel(int level) {
        this.level = level;
        invalidate();
    }

    private void drawBars(Canvas canvas) {
        if (level > 4) {
            level = 4;
        } else if (level < 0) {
            level = 0;
        }

        final float centerX = getMeasuredWidth() / 2.0f;
        // Inner bars sit at one quarter and three quarters of the width, and each later bar moves
        // barSpacing further out.
        float startLeftX = centerX / 2.0f;
        float startRightX = centerX + startLeftX;

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        float centerY = getMeasuredHeight() / 2.0f;
        // The loop is inclusive, so level 0 still draws one pair and level 4 draws all five.
        for (int i = 0; i <= level; i++) {
            float height = barHeights[i] / 2.0f;

            float startY = centerY - height, stopY = centerY + height;
            float leftX = startLeftX - barSpacing * i, rightX = startRightX + barSpacing * i;
            canvas.drawLine(leftX, startY, leftX, stopY, paint);
            canvas.drawLine(rightX, startY, rightX, stopY, paint);
        }
    }

    private void drawMic(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        final float x = getMeasuredWidth() / 2.0f - micBitmap.getWidth() / 2.0f,
                y = getMeasuredHeight() / 2.0f - micBitmap.getHeight() / 2.0f;
        canvas.drawBitmap(micBitmap, x, y, paint);
    }

    public void setColor(int color) {
        this.tint = color;
        updateColorFilter();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only DOWN, UP and CANCEL change state; every other action is passed to View unchanged.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                recording = true;
                if (recordListener != null)
                    recordListener.onRecordStart();
                invalidate();
                // Returning true on DOWN makes this view receive the later UP or CANCEL that ends
                // recording.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                recording = false;
                if (recordListener != null)
                    recordListener.onRecordStop();
                invalidate();
                return super.onTouchEvent(event);
            default:
                return super.onTouchEvent(event);
        }
    }

    public static interface RecordListener {
        void onRecordStart();
        void onRecordStop();
    }
}
