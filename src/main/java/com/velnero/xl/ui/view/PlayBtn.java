/*
 * Draws a round play/pause button whose background bitmap spins while playing and holds its angle
 * while paused. setPlaying records a start time or freezes the current angle and invalidates.
 * onDraw turns elapsed time into an angle, draws the rotated background, then a filled circle in
 * the blue paint, then the play or pause icon on top. While playing, each onDraw requests the next
 * frame, so the spin runs until setPlaying(false).
 */
package com.velnero.xl.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.velnero.xl.R;

public class PlayBtn extends View {

    private Paint paint;
    private Bitmap backgroundBitmap;
    private Bitmap pauseBitmap;
    private Bitmap playBitmap;

    /**
     * Margin in pixels (2dp) left around the background bitmap on every side; it widens the
     * measured size and offsets where the background is drawn.
     */
    private int iconInset;

    private int color;
    private float radius;
    /**
     * Space kept between the circle and the view edge. For example, at density 2 this is 0.5 + 8 =
     * 8.5 px.
     */
    private float strokeWidth;

    private boolean playing;
    /**
     * Animation-clock time treated as angle zero; getElapsedTime measures from here, and resuming
     * moves it back so the angle carries on.
     */
    private long startTime;
    /**
     * Angle in degrees at which the background was frozen on pause; 0 means start fresh on the
     * next play.
     */
    private float pausedProgress;

    public PlayBtn(Context context) {
        super(context);
        init();
    }

    public PlayBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlayBtn(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        Resources res = getResources();
        pauseBitmap = BitmapFactory.decodeResource(res, R.drawable.ic_playbtn_pause);
        playBitmap = BitmapFactory.decodeResource(res, R.drawable.ic_playbtn_play);
        backgroundBitmap = BitmapFactory.decodeResource(res, R.drawable.bg_play_icon);
        color = res.getColor(R.color.blue);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);

        float density = getResources().getDisplayMetrics().density;
        strokeWidth = 0.5f + density * 4;

        iconInset = (int) (2 * density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure specs from the parent are ignored; the size always comes from the background
        // bitmap. For example, a 100x100 bitmap at density 2 (inset 4) gives 108x108.
        int maxWidth = backgroundBitmap.getWidth() + iconInset * 2;
        int maxHeight = backgroundBitmap.getHeight() + iconInset * 2;
        setMeasuredDimension(maxWidth, maxHeight);

        int size = Math.min(maxWidth, maxHeight);
        // With the 108 px example at density 2, radius = (108 - 17) / 2 = 45.5 px.
        radius = (size - strokeWidth * 2) / 2;
    }

    public void setPlaying(boolean p) {
        if (playing != p) {
            playing = p;
            if (playing) {
                // An angle of exactly 0 falls through to a fresh start, which gives the same
                // result as resuming from 0.
                if (pausedProgress != 0) {
                    // resume from the angle stored on pause
                    startTime = AnimationUtils.currentAnimationTimeMillis() - toElapsedMillis(pausedProgress);
                    pausedProgress = 0;
                } else {
                    startTime = AnimationUtils.currentAnimationTimeMillis();
                }
            } else {
                // The angle is taken before playing turns false in onDraw, so the paused frame
                // shows the last spinning angle.
                pausedProgress = toAngle(getElapsedTime());
            }
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getMeasuredWidth() / 2.0f, centerY = getMeasuredHeight() / 2.0f;

        //rotate background
        canvas.save();
        float degree = playing ? toAngle(getElapsedTime()) : pausedProgress;
        canvas.rotate(degree, centerX, centerY);
        canvas.drawBitmap(backgroundBitmap, iconInset, iconInset, paint);
        canvas.restore();

        //draw circle
        canvas.drawCircle(centerX, centerY, radius, paint);

        //draw icon
        Bitmap icon = playing ? pauseBitmap : playBitmap;
        final float iconX = centerX - icon.getWidth() / 2.0f,
                iconY = centerY - icon.getHeight() / 2.0f;
        canvas.drawBitmap(icon, iconX, iconY, paint);
        
        if (playing) {
            // Requesting a redraw from inside onDraw keeps the animation going frame after frame;
            // it stops once playing is false.
            postInvalidate();
        }
    }

    private long getElapsedTime() {
        return AnimationUtils.currentAnimationTimeMillis() - startTime;
    }

    /**
     * One full turn takes 5400 ms.
     */
    private final static int ANIMATION_PERIOD = 90 * 60;
    private float toAngle(long elapsedMillis) {
        // Elapsed time wraps at the period, then scales to degrees. For example, 8100 ms gives
        // 2700 % 5400 = 2700, and 2700 / 5400 * 360 = 180 degrees.
        return (elapsedMillis % ANIMATION_PERIOD) / (float) ANIMATION_PERIOD * 360;
    }

    private long toElapsedMillis(float degree) {
        // Inverse of toAngle within one turn: 180 degrees gives 5400 * 180 / 360 = 2700 ms.
        return (long) (ANIMATION_PERIOD * degree / 360);
    }
}
