/*
 * Draws seven weekday circles in one row, filled with the selected or unselected colour, and lets
 * a tap toggle a day unless readOnly is set. Sizes and colours come from resources and can be
 * overridden by the SelectDayView styleable attributes. onMeasure fixes the height to one circle
 * plus padding and spreads the spare width evenly into six gaps. onDraw and the touch hit test
 * both place circles with dayCenterX. The boolean array converts to and from an AlarmItem day
 * bitmask through getDaysSelected and setDaysSelected.
 */
package com.velnero.xl.ui.usercenter.alarm;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.velnero.xl.R;
import com.velnero.xl.domain.AlarmItem;
import com.velnero.xl.utils.TextSpanUtils;

public class SelectDayView extends View {

    /**
     * Label i is drawn in circle i, and index i is the day number used with AlarmItem's bitmask
     * helpers.
     */
    private static final String[] weekDayNames = { "一", "二", "三", "四", "五", "六", "日" };

    private int padding;
    private int itemSize;
    private float radius;
    private int itemSpacing;
    private float itemTextSize;
    private int selectedColor;
    private int unselectedColor;
    /**
     * A new view starts with all seven days selected until setDaysSelected is called.
     */
    private final boolean[] daysSelected = { true, true, true, true, true, true, true };
    private Paint paint;

    /** When true, touches do not toggle days. */
    private boolean readOnly = false;

    public SelectDayView(Context context) {
        super(context);
        initDefaults();
    }

    public SelectDayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaults();
        readAttributes(context, attrs);
    }

    public SelectDayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDefaults();
        readAttributes(context, attrs);
    }

    private void initDefaults() {
        itemSize = getResources().getDimensionPixelOffset(R.dimen.selectDayItemSize);
        itemTextSize = getResources().getDimension(R.dimen.selectDayItemTextSize);
        selectedColor = getResources().getColor(R.color.blue);
        unselectedColor = getResources().getColor(R.color.text_color_day_lv2);
        // Every circle fills an itemSize square: with itemSize 80 the radius is 40.
        radius = itemSize / 2f;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
    }

    void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SelectDayView, 0, 0);
        try {
            // Attributes are read by index in styleable order; any attribute not set keeps the
            // default from initDefaults, and the radius is recomputed in case itemSize changed.
            itemSize = array.getDimensionPixelOffset(0, itemSize);
            itemTextSize = array.getDimension(1, itemTextSize);
            selectedColor = array.getColor(2, selectedColor);
            unselectedColor = array.getColor(3, unselectedColor);
            readOnly = array.getBoolean(4, readOnly);
            radius = itemSize / 2f;
        } finally {
            array.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        float density = getResources().getDisplayMetrics().density;
        // Padding is 2dp top and bottom: at density 2.0 it is 4px, so itemSize 80 gives a height
        // of 88.
        padding = (int) (2 * density);
        setMeasuredDimension(getMeasuredWidth(), itemSize + 2 * padding);
        // The six gaps share the leftover width: width 700 with itemSize 80 gives (700 - 560) / 6
        // = 23 by integer division; a narrower width gives a negative gap and overlapping circles.
        itemSpacing = (getMeasuredWidth() - 7 * itemSize) / 6;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Every circle centre sits on one row, radius plus the top padding below the top edge.
        float y = radius + padding;
        paint.setTextSize(itemTextSize);
        for (int i=0; i<weekDayNames.length; i++) {
            String day = weekDayNames[i];
            paint.setColor(colorFor(daysSelected[i]));
            float x = dayCenterX(i);
            canvas.drawCircle(x, y, radius, paint);
            // draw text
            paint.setColor(Color.WHITE);
            TextSpanUtils.drawCenteredText(canvas, paint, day, x, y);
        }
    }

    private float dayCenterX(int i) {
        // With itemSize 80, spacing 23 and radius 40, day 2 is centred at (80 + 23) * 2 + 40 =
        // 246.
        return (itemSize + itemSpacing) * i + radius;
    }

    private int colorFor(boolean daySelected) {
        return daySelected ? selectedColor : unselectedColor;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Down is accepted even when readOnly, so the gesture is not passed on and the later
            // up event comes back here.
            return true;
        } else if (!readOnly && event.getAction() == MotionEvent.ACTION_UP) {
            // find index of target item
            int target = -1;
            float touchX = event.getX();
            for (int index = 0; index < weekDayNames.length; index++) {
                float x = dayCenterX(index);
                // Only x is tested, and touches that land in the gaps between circles toggle
                // nothing.
                if (touchX >= x - radius && touchX <= x + radius) {
                    target = index;
                    break;
                }
            }
            if (target != -1) {
                daysSelected[target] = !daysSelected[target];
                invalidate();
            }
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    public int getDaysSelected() {
        int selected = 0;
        for (int i=0; i<daysSelected.length; i++) {
            if (daysSelected[i]) {
                // Each day's bit is set or cleared through AlarmItem, starting from 0, so the
                // returned mask comes only from the seven flags.
                selected = AlarmItem.withDay(selected, i);
            } else {
                selected = AlarmItem.withoutDay(selected, i);
            }
        }
        return selected;
    }

    public void setDaysSelected(int daysSelected){
        for (int i=0; i<this.daysSelected.length; i++) {
            // Each flag is overwritten from the mask, then invalidate triggers a redraw.
            this.daysSelected[i] = AlarmItem.hasDay(daysSelected, i);
        }
        invalidate();
    }

}
