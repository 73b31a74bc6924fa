/*
 * Two-segment switch whose left half is index 0 and right half is index 1. Selecting a half tints
 * both background drawables and text colors, using checkedColor for the chosen half and a day or
 * night neutral color for the other. A click notifies the SelectionListener only when the index
 * actually changes, while setChecked updates the look without notifying. initView selects the left
 * half at startup.
 */
package com.velnero.xl.ui.talk;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnero.xl.R;
import com.velnero.xl.theme.PrefsHelper.DevicePrefs;
import com.velnero.xl.utils.UiUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;

@EViewGroup(R.layout.v_talk_top)
public class TalkTopView extends LinearLayout {
	@ViewById
	TextView rightTextView, leftTextView;

	@ColorRes
	int normalLeftBorderTint, normalRightBorderTint, checkedColor, normalLeftTextColor, normalRightTextColor;
	private int themeMode;

	private Drawable leftBackground, rightBackground;

	private SelectionListener listener;
	/**
	 * Starts at -1 so the first selectLeft in initView passes its change check and paints both
	 * halves.
	 */
	private int checkedIndex = -1;

	public TalkTopView(Context context) {
		super(context);
	}

	public TalkTopView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TalkTopView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SelectionListener getListener() {
		return listener;
	}

	public void setListener(SelectionListener listener) {
		this.listener = listener;
	}

	@AfterViews
	void initView() {
		themeMode = DevicePrefs.getColorMode();
		setOrientation(HORIZONTAL);
		leftBackground = getResources().getDrawable(R.drawable.left_rectf_nor);
		rightBackground = getResources().getDrawable(R.drawable.right_rectf_nor);
		// If no listener is set yet at this point, the initial selection is painted without a
		// callback.
		selectLeft();
	}

	/**
	 * Indexes other than 0 and 1 leave both halves unchecked; for example, setChecked(1) checks
	 * the right half and unchecks the left.
	 */
	public void setChecked(int index) {
		checkedIndex = index;
		updateLeft(index == 0);
		updateRight(index == 1);
	}

	@Click
	void selectLeft() {
		// Clicking the half that is already selected does nothing and sends no callback.
		if (checkedIndex != 0) {
			checkedIndex = 0;
			updateLeft(true);
			updateRight(false);
			if (listener != null) {
				listener.onSelectionChanged(checkedIndex);
			}
		}
	}

	@Click
	void selectRight() {
		if (checkedIndex != 1) {
			checkedIndex = 1;
			updateLeft(false);
			updateRight(true);
			if (listener != null) {
				listener.onSelectionChanged(checkedIndex);
			}
		}
	}

	private void updateLeft(boolean checked) {
		if (checked) {
			// The tinted result replaces the stored drawable, so later tints start from this copy.
			leftBackground = UiUtils.tintDrawable(leftBackground, checkedColor);
			leftTextView.setTextColor(checkedColor);
		} else {
			leftBackground = UiUtils.tintDrawable(leftBackground, getBorderNorTint());
			leftTextView.setTextColor(getTextColorNor());
		}
		leftTextView.setBackgroundDrawable(leftBackground);
	}

	private void updateRight(boolean checked) {
		if (checked) {
			rightBackground = UiUtils.tintDrawable(rightBackground, checkedColor);
			rightTextView.setTextColor(checkedColor);
		} else {
			rightBackground = UiUtils.tintDrawable(rightBackground, getBorderNorTint());
			rightTextView.setTextColor(getTextColorNor());
		}
		rightTextView.setBackgroundDrawable(rightBackground);
	}

	// 0 为日间模式
	private int getBorderNorTint() {
		// Day mode uses normalRightBorderTint for the unchecked border; any other mode uses
		// normalRightTextColor.
		return themeMode == 0 ? normalRightBorderTint : normalRightTextColor;
	}

	private int getTextColorNor() {
		// Day mode uses normalLeftBorderTint for unchecked text; any other mode uses
		// normalLeftTextColor.
		return themeMode == 0 ? normalLeftBorderTint : normalLeftTextColor;
	}

	/**
	 * Receives 0 for the left half or 1 for the right half.
	 */
	public static interface SelectionListener {
		public void onSelectionChanged(int index);
	}
}
