/*
 * A ClickableSpan that forwards taps to a View.OnClickListener and paints its range with a fixed
 * color and optional underline.
 */
package com.velnero.xl.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

final class LinkClickableSpan extends ClickableSpan {
	final View.OnClickListener listener;
	final int color;
	final boolean underline;
	LinkClickableSpan(View.OnClickListener listener, int color, boolean underline) {
		this.listener = listener;
		this.color = color;
		this.underline = underline;
	}
	@Override
	public void onClick(View widget) {
		listener.onClick(widget);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// Overrides the default link color and underline, so the span keeps the color given at
		// construction.
		ds.setColor(color);
		ds.setUnderlineText(underline);
	}

}
