/*
 * Arranges children in wrapping lines. onMeasure measures each visible child, decides where it
 * goes and stores its offsets in the child's FlowLayout.LayoutParams. onLayout only reads those
 * offsets back and adds padding and margins, so a layout pass relies on onMeasure having run since
 * the last change; each setter secures this by calling requestLayout. Children added with other
 * params are converted through generateLayoutParams, so the casts to LayoutParams hold.
 */
package com.velnero.xl.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out in lines and starts a new line when the next child does not fit.
 * Orientation 0 fills rows left to right, 1 fills columns top to bottom.
 */
public class FlowLayout extends ViewGroup {

	/**
	 * Any orientation value other than this one lays out vertically, because only equality with
	 * HORIZONTAL is tested.
	 */
	public static final int HORIZONTAL = 0;

	private int orientation = HORIZONTAL;

	private int horizontalSpacing, verticalSpacing;

	public FlowLayout(Context context) {
		super(context);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
		requestLayout();
	}

	public void setHorizontalSpacing(int horizontalSpacing) {
		this.horizontalSpacing = horizontalSpacing;
		requestLayout();
	}

	public void setVerticalSpacing(int verticalSpacing) {
		this.verticalSpacing = verticalSpacing;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Works along the "main" axis (the line direction) and the "cross" axis (line after line).
		boolean horizontal = orientation == HORIZONTAL;
		int mainSpec = horizontal ? widthMeasureSpec : heightMeasureSpec;
		int mainPadding = horizontal ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
		int crossPadding = horizontal ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight();
		int mainSpacing = horizontal ? horizontalSpacing : verticalSpacing;
		int crossSpacing = horizontal ? verticalSpacing : horizontalSpacing;
		// With no size bound on the main axis no child ever wraps, so every child lands on a
		// single line.
		int limit = MeasureSpec.getMode(mainSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: MeasureSpec.getSize(mainSpec) - mainPadding;

		int lineMain = 0, lineCross = 0, crossOffset = 0, maxMain = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			// Each child is measured against the whole parent spec with nothing marked as used, so
			// a child is not squeezed to fit what remains of its line.
			measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			int childMain = horizontal ? w : h;
			// A line wraps only if it already holds a child, so a child larger than the limit
			// still gets a line of its own. Example with limit 100, spacing 10 and widths 40, 40,
			// 40: the second child sits at 50, lineMain then reaches 100, and the third, 100 + 40
			// > 100, starts the next line.
			if (lineMain > 0 && lineMain + childMain > limit) {
				crossOffset += lineCross + crossSpacing;
				lineMain = 0;
				lineCross = 0;
			}
			lp.main = lineMain;
			lp.cross = crossOffset;
			// maxMain takes the child's far edge before spacing is added, so trailing spacing
			// never widens the result; in the example it ends at 90.
			maxMain = Math.max(maxMain, lineMain + childMain);
			lineMain += childMain + mainSpacing;
			lineCross = Math.max(lineCross, horizontal ? h : w);
		}
		int mainSize = maxMain + mainPadding;
		// The last line's lineCross is added here because that line never went through the wrap
		// branch.
		int crossSize = crossOffset + lineCross + crossPadding;
		setMeasuredDimension(resolveSize(horizontal ? mainSize : crossSize, widthMeasureSpec),
				resolveSize(horizontal ? crossSize : mainSize, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		boolean horizontal = orientation == HORIZONTAL;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			int x = getPaddingLeft() + lp.leftMargin + (horizontal ? lp.main : lp.cross);
			int y = getPaddingTop() + lp.topMargin + (horizontal ? lp.cross : lp.main);
			child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
		}
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof LayoutParams;
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new LayoutParams(getContext(), attrs);
	}

	@Override
	protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new LayoutParams(p);
	}

	public static class LayoutParams extends MarginLayoutParams {
		/**
		 * Offsets along and across the line, set by onMeasure.
		 */
		int main, cross;

		public LayoutParams(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public LayoutParams(int width, int height) {
			super(width, height);
		}

		public LayoutParams(ViewGroup.LayoutParams source) {
			super(source);
		}
	}
}
