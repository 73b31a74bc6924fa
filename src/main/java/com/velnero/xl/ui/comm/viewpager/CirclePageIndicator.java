/*
 * Draws a centred row of dots, one per page, using the ring drawable for every page but the
 * current one. onMeasure sizes the view from the page count, and onDraw places each dot in its
 * slot. setPageCount asks for a new layout because the width depends on the count, while
 * setCurrentItem and setNorDrawable only redraw.
 */
package com.velnero.xl.ui.comm.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * A centred row of dots, one per page: a ring for the other pages and a filled dot for the current
 * one. The ring drawable can be replaced, e.g. by a tinted copy of getNorDrawable().
 */
public class CirclePageIndicator extends View {
    private int pageCount;
    private int currentItem;
    /**
     * Seven dp converted to pixels, so at density 2 each dot is 14 px wide and tall.
     */
    private final int dotSize;
    private Drawable norDrawable;
    private final Drawable selectedDrawable;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        dotSize = (int) (7 * density);
        GradientDrawable ring = new GradientDrawable();
        ring.setShape(GradientDrawable.OVAL);
        ring.setColor(Color.TRANSPARENT);
        // The stroke is kept at one pixel or more: at density 0.75 the cast gives 0, which is
        // raised to 1.
        ring.setStroke(Math.max(1, (int) density), 0xFFBDBDBD);
        norDrawable = ring;
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(0xFF2196F3);
        selectedDrawable = dot;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        // The measured width depends on the count, so a redraw alone would keep the old size.
        requestLayout();
        invalidate();
    }

    public void setCurrentItem(int item) {
        currentItem = item;
        invalidate();
    }

    public Drawable getNorDrawable() {
        return norDrawable;
    }

    public void setNorDrawable(Drawable drawable) {
        norDrawable = drawable;
        invalidate();
    }

    /** The dots are one dot size apart. */
    private int dotsWidth() {
        // With 3 pages and a dot size of 14, the row is (3*2-1)*14 = 70 px: three dots and two
        // gaps.
        return pageCount == 0 ? 0 : (pageCount * 2 - 1) * dotSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = dotsWidth() + getPaddingLeft() + getPaddingRight();
        int height = dotSize + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps the wanted size unless the parent's spec limits or fixes it.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int left = (getWidth() - dotsWidth()) / 2;
        int top = (getHeight() - dotSize) / 2;
        for (int i = 0; i < pageCount; i++) {
            // A currentItem outside 0 to pageCount-1 matches no index, so no dot is drawn filled.
            Drawable d = i == currentItem ? selectedDrawable : norDrawable;
            // Each slot is two dot sizes wide, so with a dot size of 14, page 2 starts 56 px from
            // the left edge of the row.
            int x = left + i * 2 * dotSize;
            d.setBounds(x, top, x + dotSize, top + dotSize);
            d.draw(canvas);
        }
    }
}
