/*
 * Shows a wrapping grid of color swatches, one tinted emotion icon with a text label per entry,
 * which a caller fills by calling populate after construction. populate loads the parallel colors
 * and labels arrays, and renderItems adds one TextView per index, themed for day or night mode.
 * Every item shares one click listener and carries its index as a tag. The chosen color, position
 * and label go to the ItemClickListener set through setItemClickListener.
 */
package com.velnero.xl.ui.talk;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.velnero.xl.R;
import com.velnero.xl.theme.PrefsHelper.DevicePrefs;
import com.velnero.xl.ui.view.FlowLayout;
import com.velnero.xl.utils.UiUtils;

public class PickColor extends FlowLayout {

    /**
     * labels[i] names colors[i]; both arrays have fourteen entries and must stay the same length.
     */
    String[] labels;

    int[] colors;

    ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void onItemClick(int color, int position, String label);
    }

    private View.OnClickListener clickListener = new ColorPickClickListener(this);

    public PickColor(Context context) {
        super(context);
    }

    public PickColor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PickColor(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Call once per instance: renderItems only appends views, so a second call adds a duplicate
     * set.
     */
    public void populate() {
        colors = getColors();
        labels = getLabels();
        renderItems();
    }

    private void renderItems() {
        int labelColor = getResources().getColor(R.color.text_color_day_lv2);
        Drawable backgroundDrawable = getResources().getDrawable(R.drawable.bg_pick_color_day);
        // mode 1 is the night theme
        if (DevicePrefs.getColorMode() == 1) {
            labelColor = getResources().getColor(R.color.text_color_night_lv2);
            backgroundDrawable = getResources().getDrawable(R.drawable.bg_pick_color_night);
        }
        setOrientation(0);
        // Spacings are given in dp and scaled to pixels; at density 2.0 that is 36 px across, 40
        // px down and 10 px of icon padding.
        float scale = getResources().getDisplayMetrics().density;
        setHorizontalSpacing((int) (18 * scale));
        setVerticalSpacing((int) (20 * scale));
        setBackgroundDrawable(backgroundDrawable);
        int padding = (int) (5 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < colors.length; i++) {
            int color = colors[i];
            String label = labels[i];
            TextView textView = new TextView(getContext());
            textView.setTextColor(labelColor); // text color
            // setTextSize(float) takes scaled pixels (sp).
            textView.setTextSize(8f);
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            textView.setText(label);
            // mutate gives this icon its own state, so tinting it does not recolor the other
            // swatches that load the same resource.
            Drawable icon = getResources().getDrawable(R.drawable.ic_emotion).mutate();
            icon = UiUtils.tintDrawable(icon, color);
            textView.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
            textView.setCompoundDrawablePadding(padding);
            // Stored as an Integer because every item shares the same listener instance, and the
            // tag is what tells the items apart.
            textView.setTag(Integer.valueOf(i));
            textView.setOnClickListener(clickListener);
            addView(textView);
        }
    }

    // labels for color
    private String[] getLabels() {
        return new String[]{
                "热烈",
                "开朗",
                "希望",
                "轻松",
                "酷",
                "知性",
                "优雅",
                "浪漫",
                "安心",
                "活力",
                "被动",
                "阴沉",
                "坚定",
                "华丽"
        };
    }

    private int[] getColors() {
        // The colors are parsed from hex on each call, so each populate builds a new array.
        return new int[]{
                Color.parseColor("#E80909"),
                Color.parseColor("#FF7B15"),
                Color.parseColor("#FFBD3B"),
                Color.parseColor("#6DCD60"),
                Color.parseColor("#141617"),
                Color.parseColor("#6EC1FF"),
                Color.parseColor("#B174FF"),
                Color.parseColor("#FF4195"),
                Color.parseColor("#FF957D"),
                Color.parseColor("#FFDC5B"),
                Color.parseColor("#3E8030"),
                Color.parseColor("#8B8B8B"),
                Color.parseColor("#2D45AE"),
                Color.parseColor("#5B299C")
        };
    }
}
