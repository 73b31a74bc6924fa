/*
 * A settings-style row: a title with an optional left icon, a content text and a forward arrow.
 * Values come from XML attributes read at construction, or from the setters, and are held in
 * fields. The child views are assigned only by JumpView_ after it inflates the layout, which then
 * calls refreshViews to copy the fields into them. So readAttributes runs before refreshViews, and
 * every setter needs the views already bound. Each setter updates both the field and the view, so
 * getTitle and getContent return what was last set.
 */
package com.velnero.xl.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnero.xl.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.v_jump_line)
public class JumpView extends FrameLayout {
	/**
	 * Hold attribute values until refreshViews copies them into the views; the setters keep them
	 * in step afterwards.
	 */
	private String title, content;

	private boolean showForward;

	private int titleColor, contentColor, leftIconPadding;

	private float titleSize, contentSize;

	private Drawable leftIcon;

	@ViewById
	TextView titleView, contentView;
	@ViewById
	ImageView forwardIcon;

	/**
	 * This constructor skips readAttributes, so every field keeps its Java default (false, 0 or
	 * null), and refreshViews applies those defaults as they are.
	 */
	public JumpView(Context context) {
		super(context);
	}

	public JumpView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
	}

	public JumpView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
	}

	/**
	 * The TypedArray is resolved against the theme with no default style. The numeric indices are
	 * positions in R.styleable.JumpView, so they must follow that array's order. Defaults: the
	 * forward arrow is shown, and colors and sizes come from the day-mode resources.
	 */
	void readAttributes(Context context, AttributeSet attrs) {
		TypedArray ta = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.JumpView, 0, 0);
		try {
			showForward = ta.getBoolean(5, true);
			title = ta.getString(0);
			titleColor = ta.getColor(1,
					getResources().getColor(R.color.text_color_day_lv2));
			// getDimensionPixelSize returns whole pixels; refreshViews applies the value with
			// COMPLEX_UNIT_PX, so it is not scaled a second time.
			titleSize = ta
					.getDimensionPixelSize(
							2,
							getResources().getDimensionPixelOffset(
									R.dimen.text_size_lv3));

			content = ta.getString(6);
			contentColor = ta.getColor(7,
					getResources().getColor(R.color.text_color_day_lv1));
			contentSize = ta
					.getDimensionPixelSize(
							8,
							getResources().getDimensionPixelOffset(
									R.dimen.text_size_lv3));

			// The default padding is 5 dp. Density 3.0 gives 15 px; the int cast truncates, so
			// density 1.5 gives 7 px (7.5 → 7).
			leftIconPadding = ta.getDimensionPixelSize(3, (int) (getResources().getDisplayMetrics().density*5));

			leftIcon = ta.getDrawable(4);
		} finally {
			// Recycling in finally returns the TypedArray even when one of the reads throws.
			ta.recycle();
		}
	}

	/**
	 * Runs once the child views are bound. The title text is replaced only when it is non-null, so
	 * the layout's own text survives. Content is always set, so a null content empties the view.
	 */
	@AfterViews
	void refreshViews() {
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
		titleView.setTextColor(titleColor);
		if (title!=null)
			titleView.setText(title);

		// With no icon the title keeps whatever compound drawables the layout gave it.
		if (leftIcon != null) {
			applyLeftIcon();
		}

		contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentSize);
		contentView.setTextColor(contentColor);
		contentView.setText(content);

		// GONE rather than INVISIBLE, so a hidden arrow frees its space in the row.
		forwardIcon.setVisibility(showForward ? VISIBLE : GONE);
	}

	/**
	 * Touches contentView directly, so calling it before the views are bound fails on a null
	 * reference.
	 */
	public void setContent(String content) {
		this.content = content;
		contentView.setText(this.content);
	}

	public void setTitle(String title) {
		this.title = title;
		titleView.setText(title);
	}

	public void setLeftIcon(int iconRes) {
		// The new drawable replaces the stored one and is applied with the current padding.
		this.leftIcon = getContext().getResources().getDrawable(iconRes);
		applyLeftIcon();
	}

	private void applyLeftIcon() {
		// Intrinsic bounds size the drawable to its own width and height, placed at the title's
		// left.
		titleView.setCompoundDrawablesWithIntrinsicBounds(leftIcon, null, null,
				null);
		titleView.setCompoundDrawablePadding(leftIconPadding);
	}

	/**
	 * The padding is stored too, so a later applyLeftIcon keeps the same gap.
	 */
	public void setLeftIconPadding(int padding) {
		this.leftIconPadding = padding;
		titleView.setCompoundDrawablePadding(padding);
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
