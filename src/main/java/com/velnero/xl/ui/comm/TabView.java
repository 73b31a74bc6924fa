/*
 * A checkable tab made of a title and an indicator bar, inflated from a layout in code. Checking
 * it colours the title blue and shows the indicator. Unchecking hides the indicator and uses a
 * grey that depends on the day or night colour mode read from device prefs. Its index is set by
 * the owning indicator so that clicks can be mapped back to a page.
 */
package com.velnero.xl.ui.comm;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnero.xl.R;
import com.velnero.xl.theme.PrefsHelper;

public class TabView extends RelativeLayout implements Checkable {
    private TextView titleView;
    private View indicatorView;
    private boolean checked;

    public int index;

    private int checkedColor;
    private int uncheckedColor;

    public TabView(Context context) {
        super(context);
        // The only constructor calls onFinishInflate itself, so the child views and colours exist
        // before any setter is used.
        onFinishInflate();
    }

    @Override
    protected void onFinishInflate() {
        inflate(getContext(), R.layout.v_tabview, this);

        titleView = (TextView) findViewById(R.id.tabTitle);
        indicatorView = findViewById(R.id.tabIndicator);

        checkedColor = getResources().getColor(R.color.blue);
        int mode = PrefsHelper.DevicePrefs.getColorMode();
        // Colours are read once here, so a later change of colour mode does not affect a tab that
        // already exists.
        uncheckedColor = getResources().getColor(R.color.text_color_day_lv2);

        // mode 1 is the night theme
        if (mode == 1) {
            uncheckedColor = getResources().getColor(R.color.text_color_night_lv2);
        }

        super.onFinishInflate();
    }

    /**
     * The colours are refreshed on every call, even when the value is unchanged.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        updateColors();
    }

    private void updateColors() {
        if (checked) {
            titleView.setTextColor(checkedColor);
            indicatorView.setVisibility(View.VISIBLE);
        } else {
            titleView.setTextColor(uncheckedColor);
            // INVISIBLE rather than GONE keeps the indicator's space, so the title does not shift
            // between the two states.
            indicatorView.setVisibility(View.INVISIBLE);
        }
    }

    public boolean isChecked() {
        return checked;
    }

    public void toggle() {
        setChecked( ! checked);
    }

    public int getIndex() {
        return index;
    }

    public void setTabTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * Only the width is replaced; the indicator keeps its other layout parameters.
     */
    public void setIndicatorWidth(int width) {
        ViewGroup.LayoutParams params = indicatorView.getLayoutParams();
        params.width = width;
        indicatorView.setLayoutParams(params);
    }

    public void setTabTitleSize(float textSize) {
        titleView.setTextSize(textSize);
    }

}
