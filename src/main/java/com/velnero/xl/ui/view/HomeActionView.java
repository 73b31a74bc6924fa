package com.velnero.xl.ui.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.TextView;

import com.velnero.xl.R;

/**
 * Bottom tab of the main screen. Icon (drawableTop) and label come from the layout; the checked
 * tab draws both in the accent colour.
 */
public class HomeActionView extends TextView implements Checkable {

	private boolean checked;

	public HomeActionView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setChecked(boolean checked) {
		this.checked = checked;
		int color = getResources().getColor(checked ? R.color.blue : R.color.text_color_day_lv3);
		setTextColor(color);
		for (Drawable icon : getCompoundDrawables()) {
			if (icon != null) {
				icon.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
			}
		}
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}
}
