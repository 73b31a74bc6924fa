/*
 * Lays catalogs out as non-overlapping coloured circles and reports which circle was tapped.
 * onMeasure records the size, the centre and the largest radius. setData then samples random
 * points around the centre, keeps those whose circle fits inside the view and touches no circle
 * already placed, and binds catalogs to them in list order. onDraw paints the circles with one
 * shared paint, and onTouchEvent maps a finger lift to the first circle holding that point.
 * setData depends on values from onMeasure, so it must run after a measure pass.
 */
package com.velnero.xl.ui.index;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.velnero.xl.domain.Catalog;
import com.velnero.xl.utils.TextSpanUtils;

import java.util.ArrayList;
import java.util.Random;

public class CatalogsView extends View {
    public interface OnItemClickListener {
        void onItemClick(int catalogId, String catalogTitle);
    }

    private ArrayList<CatalogBubble> bubbles;
    private Random random;
    private int[][] gradientColors;
    private float centerX;
    private float centerY;
    private TextPaint textPaint;
    private float maxRadius;
    private OnItemClickListener itemClickListener;
    private int viewWidth;
    private int viewHeight;

    public CatalogsView(Context context) {
        super(context);
        initPaint();
    }

    public CatalogsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public CatalogsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        centerX = (float) (viewWidth / 2.0);
        centerY = (float) (viewHeight / 2.0);

        // metric is a 5dp margin rounded by half a pixel; the radius subtracts two margins from
        // the half width and divides by 3.88. At density 2 and width 1080, metric is 10.5 and
        // maxRadius is (540 - 21) / 3.88, about 133.8.
        float metric = 5.0f * getResources().getDisplayMetrics().density + 0.5f;
        maxRadius = (viewWidth / 2.0f - 2 * metric) / 3.88f;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private void initPaint() {
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        initColors();
    }

    private void initColors() {
        random = new Random();

        gradientColors = new int[5][2];

        gradientColors[0][0] = Color.parseColor("#62E383");
        gradientColors[0][1] = Color.parseColor("#46C867");

        gradientColors[1][0] = Color.parseColor("#FFC370");
        gradientColors[1][1] = Color.parseColor("#FDAB3B");

        gradientColors[2][0] = Color.parseColor("#40A9F3");
        gradientColors[2][1] = Color.parseColor("#2593E1");

        gradientColors[3][0] = Color.parseColor("#25C4E1");
        gradientColors[3][1] = Color.parseColor("#19A8C3");

        gradientColors[4][0] = Color.parseColor("#FF9557");
        gradientColors[4][1] = Color.parseColor("#F87C34");
    }

    public void setData(ArrayList<Catalog> catalogs) {
        bubbles = new ArrayList<>();
        // Points follow a normal spread around the centre, with a standard deviation of a quarter
        // of the width and of the height, so most fall near the middle.
        final float preX = centerX / 2;
        final float preY = centerY / 2;

        final ArrayList<CatalogBubble> positions = new ArrayList<>();
        // The 5000 candidates are tried in order; if fewer than catalogs.size() of them fit, the
        // remaining catalogs get no bubble.
        for (int i = 0; i < 5000; i++) {
            float x = (float) (centerX + random.nextGaussian() * preX);
            float y = (float) (centerY + random.nextGaussian() * preY);
            positions.add(new CatalogBubble(x, y));
        }

        int index = 0;
        for (CatalogBubble item : positions) {
            // index always equals bubbles.size(), so catalogs are bound in list order and the loop
            // stops once each catalog has a bubble.
            if (bubbles.size() == catalogs.size()) {
                break;
            }
            if (!item.isOutside() && !overlapsAny(item)) {
                Catalog catalog = catalogs.get(index);
                item.bind(catalog.getId(), catalog.getTitle());
                index++;
                bubbles.add(item);
            }
        }

        invalidate();
    }

    private boolean overlapsAny(CatalogBubble item) {
        if (bubbles == null || bubbles.isEmpty()) {
            return false;
        }

        for (CatalogBubble bubble : bubbles) {
            if (bubble.overlaps(item)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bubbles == null) {
            return false;
        }

        int action = event.getAction();
        switch (action) {
            // Returning true on the down event is what lets the view receive the matching up
            // event.
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_UP:
                float x = event.getX();
                float y = event.getY();
                // Only the first bubble in placement order that holds the point fires.
                for (CatalogBubble bubble : bubbles) {
                    if (bubble.contains(x, y)) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(bubble.catalogId, bubble.title);
                        }
                        break;
                    }
                }
                return true;
        }

        // Other actions, such as moves and cancels, fall back to the default View handling.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bubbles == null) {
            return;
        }

        for (CatalogBubble item : bubbles) {
            item.draw(canvas);
        }
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        float x = Math.abs(x1 - x2);
        float y = Math.abs(y1 - y2);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * One placed circle. Its position and radius are fixed at construction; its catalog and
     * gradient are set by bind.
     */
    private class CatalogBubble {
        public float radius;
        public float posX;
        public float posY;

        private int catalogId;
        private String title;
        private LinearGradient gradient;

        public CatalogBubble(float posX, float posY) {
            this.posX = posX;
            this.posY = posY;
            computeRadius(posX, posY);
        }

        private void computeRadius(float posX, float posY) {
            float distance = CatalogsView.distance(posX, posY, centerX, centerY);
            // The radius shrinks by 15dp for each half-width of distance from the centre. With
            // maxRadius 133.8 at density 2, a point 270px from the centre of a 1080px view gives
            // dp 0.5 and a radius of 133.8 - 15, about 118.8.
            float dp = distance / centerX;
            float metric = getResources().getDisplayMetrics().density;
            radius = maxRadius - dp * 15 * metric;
        }

        public boolean contains(float x, float y) {
            // Tests the square box of side twice the radius around the centre, not the circle
            // itself.
            return x >= posX - radius && x <= posX + radius && y >= posY - radius && y <= posY + radius;
        }

        public void bind(int id, String title) {
            catalogId = id;
            this.title = title;

            // Picks one of the five colour pairs at random and spans it from the top of the circle
            // to its bottom.
            int index = random.nextInt(gradientColors.length);
            int[] gradient = gradientColors[index];
            this.gradient = new LinearGradient(posX, posY - radius, posX, posY + radius, gradient[0], gradient[1], Shader.TileMode.CLAMP);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setCatalogId(int catalogId) {
            this.catalogId = catalogId;
        }

        public void draw(Canvas canvas) {
            canvas.save();
            // A set shader overrides the shared paint's colour, so the shader is cleared before
            // the white title is drawn at 0.3 times the radius.
            textPaint.setShader(gradient);
            canvas.drawCircle(posX, posY, radius, textPaint);
            textPaint.setColor(Color.WHITE);
            textPaint.setShader(null);
            textPaint.setTextSize(radius * 0.3f);

            TextSpanUtils.drawCenteredText(canvas, textPaint, title, posX, posY);
            canvas.restore();
        }

        public boolean overlaps(CatalogBubble item) {
            float distance = CatalogsView.distance(posX, posY, item.posX, item.posY);
            // Circles that just touch count as overlapping, so placed bubbles keep a gap between
            // them.
            return distance <= radius + item.radius;
        }

        public boolean isOutside() {
            // True when any side of the circle's square box crosses a view edge.
            return posX + radius > viewWidth || posX - radius < 0 || posY - radius < 0 || posY + radius > viewHeight;
        }
    }
}
