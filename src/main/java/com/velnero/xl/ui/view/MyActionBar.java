/*
 * A title bar with an optional back button, more button, action text and divider, configured by
 * XML attributes or setters. readAttributes stores the values at construction. refreshViews, run
 * after MyActionBar_ binds the children, applies visibility, text, background, and a tint chosen
 * by mode: white for MODE_NORMAL, the day primary text colour for MODE_LIGHT. The height is forced
 * to action_bar_height. Setters update the field and the matching view at once, and setMode reruns
 * the full refresh.
 */
package com.velnero.xl.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnero.xl.R;
import com.velnero.xl.utils.UiUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

// basic actionbar
@EViewGroup(R.layout.v_action_bar)
public class MyActionBar extends FrameLayout {
	/**
	 * Values of the mode attribute; mode selects the tint colour in refreshViews.
	 */
	public static final int MODE_NORMAL = 0;
	public static final int MODE_LIGHT = 1;
	@ViewById
	TextView titleView, actionText;
	@ViewById
	ImageView backBtn, moreBtn;
	@ViewById
	View divider;

	private Drawable backgroundDrawable;
	private String title, action;
	private boolean showDivider, showMore, showBack;

	/**
	 * Defaults to MODE_NORMAL when the attribute is absent.
	 */
	private int mode;

	public MyActionBar(Context context) {
		super(context);
	}

	public MyActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
	}

	public MyActionBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
	}

	/**
	 * The indices are positions in R.styleable.MyActionBar. All flags default to false, so only
	 * the title shows unless the attributes say otherwise.
	 */
	void readAttributes(Context context, AttributeSet attrs) {
		TypedArray ta = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.MyActionBar, 0, 0);
		try {
			title = ta.getString(0);
			showMore = ta.getBoolean(3,
					false);
			showBack = ta.getBoolean(2,
					false);
			showDivider = ta.getBoolean(5,
					false);
			backgroundDrawable = ta
					.getDrawable(1);
			action = ta.getString(4);
			mode = ta.getInt(6, MODE_NORMAL);
		} finally {
			ta.recycle();
		}
	}

	@AfterViews
	public void refreshViews() {
		titleView.setText(title);

		updateBackButton();
		updateMoreButton();
		updateDivider();

		// A null or empty action hides the action text.
		if (!TextUtils.isEmpty(action)) {
			actionText.setText(action);
			actionText.setVisibility(VISIBLE);
		} else {
			actionText.setVisibility(GONE);
		}

		if (backgroundDrawable != null) {
			setBackgroundDrawable(backgroundDrawable);
		} else {
			// With no background drawable, the colour from UiUtils.getBackgroundColor is read on
			// each refresh.
			setBackgroundDrawable(new ColorDrawable(UiUtils
					.getBackgroundColor()));
		}

		// Any mode other than MODE_LIGHT keeps white.
		int tintColor = Color.WHITE;

		if (mode == MODE_NORMAL) {
			// do nothing
		} else if (mode == MODE_LIGHT) {
			tintColor = getResources().getColor(R.color.text_color_day_lv1);
		}

		UiUtils.setTintedImage(backBtn, R.drawable.ic_back, tintColor);
		UiUtils.setTintedImage(moreBtn, R.drawable.ic_more, tintColor);

		titleView.setTextColor(tintColor);
		actionText.setTextColor(tintColor);

		// A new listener is attached on each refresh, replacing the previous one.
		backBtn.setOnClickListener(new ActionBarBackListener(this));
	}

	private void updateDivider() {
		divider.setVisibility(showDivider ? VISIBLE : GONE);
	}

	private void updateBackButton() {
		backBtn.setVisibility(showBack ? VISIBLE : GONE);
	}

	private void updateMoreButton() {
		moreBtn.setVisibility(showMore ? VISIBLE : GONE);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The children are measured against the incoming specs; then only the height is replaced,
		// and the width is kept.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(getMeasuredWidth(), getResources()
				.getDimensionPixelOffset(R.dimen.action_bar_height));
	}

	public void setMode(int mode) {
		this.mode = mode;
		refreshViews();
	}

	/**
	 * Unlike refreshViews, this shows the action text even when action is empty or null.
	 */
	public void setAction(String action) {
		this.action = action;
		this.actionText.setText(action);
		if (actionText.getVisibility() != VISIBLE)
			actionText.setVisibility(VISIBLE);
	}

	@Override
	public void setBackground(Drawable drawable) {
		this.backgroundDrawable = drawable;
	}

	public void setShowDivider(boolean showDivider) {
		this.showDivider = showDivider;
		updateDivider();
	}

	public void setShowBack(boolean showBack) {
		this.showBack = showBack;
		updateBackButton();
	}

	public void setShowMore(boolean showMore) {
		this.showMore = showMore;
		updateMoreButton();
	}

	/**
	 * Needs titleView bound; the field keeps the title for the next refreshViews.
	 */
	public void setTitle(String title) {
		this.title = title;
		this.titleView.setText(title);
	}

	public ImageView getMoreBtn() {
		return moreBtn;
	}

	public ImageView getBackBtn() {
		return backBtn;
	}

	public TextView getActionText() {
		return actionText;
	}
}
