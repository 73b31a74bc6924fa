/*
 * Draws a column of index keys by splitting the view height into equal rows. A touch or drag is
 * turned into the row under the finger, and that row's index and key are reported to one listener.
 * setKeyword replaces the keys and redraws. With no keys nothing is drawn and touches report
 * nothing.
 */
package com.velnero.xl.ui.comm;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical letter index. It draws the keys in equal rows and, on a touch or drag, reports the key
 * of the row under the finger.
 */
public class AlphabetScrollBar extends View {

    public interface OnLetterSelectedListener {
        void onLetterSelected(int index, String letter);
    }

    private String[] keywords = new String[0];
    private OnLetterSelectedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AlphabetScrollBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(0xFF757575);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    /**
     * Expects a non-null array; an empty one leaves the bar blank and unresponsive.
     */
    public void setKeyword(String[] keywords) {
        this.keywords = keywords;
        invalidate();
    }

    public void setOnTouchBarListener(OnLetterSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (keywords.length == 0) {
            return;
        }
        // Each key gets height/count pixels, and its baseline sits at the row middle plus half the
        // text size. For example, height 520 with 26 keys gives rows of 20, and at text size 12
        // the first baseline falls at 16.
        float row = (float) getHeight() / keywords.length;
        for (int i = 0; i < keywords.length; i++) {
            canvas.drawText(keywords[i], getWidth() / 2f, row * i + (row + paint.getTextSize()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) && keywords.length > 0) {
            // Maps y to a row: with height 520 and 26 keys, y 130 gives 130/520*26 = 6.5,
            // truncated to 6. The clamp below keeps drags above or below the view on the first or
            // last key.
            int index = (int) (event.getY() / getHeight() * keywords.length);
            index = Math.max(0, Math.min(keywords.length - 1, index));
            if (listener != null) {
                listener.onLetterSelected(index, keywords[index]);
            }
        }
        // Returning true for every action makes the view receive the move events that follow the
        // down.
        return true;
    }
}
