/*
 * Helpers that wrap a string in a SpannableString with one or two spans and set it on a TextView,
 * plus a canvas helper that centers text on a point. Each span helper replaces the view's text, so
 * spans from earlier calls are not kept. Ranges are character indices, start inclusive and end
 * exclusive, and must lie within the text or setSpan throws.
 */
package com.velnero.xl.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

public class TextSpanUtils {
	/**
	 * Scratch rectangle shared by every drawCenteredText call instead of allocating one per draw.
	 */
	private static final Rect tmpRect = new Rect();
	private TextSpanUtils() {
	}

	/**
	 * startterm和endterm为字符串文字位置，左闭右开
	 */
	public static void setRelativeSize(TextView view, String text, int startterm, int endterm, float proportion) {
		SpannableString ss = new SpannableString(text);
		ss.setSpan(new RelativeSizeSpan(proportion), startterm, endterm, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		view.setText(ss);
	}

	public static void setColorSpan(TextView view, String text, int startterm, int endterm, int color) {
		SpannableString ss = new SpannableString(text);
		ss.setSpan(new ForegroundColorSpan(color), startterm, endterm, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		view.setText(ss);
	}

	/**
	 * The color and size ranges are independent and may overlap.
	 */
	public static void setColorAndSizeSpans(TextView view, String text, int colorStart, int colorEnd, int color,
			int sizeStart, int sizeEnd, float proportion) {
		SpannableString ss = new SpannableString(text);
		ss.setSpan(new ForegroundColorSpan(color), colorStart, colorEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new RelativeSizeSpan(proportion), sizeStart, sizeEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		view.setText(ss);
	}

	public static void setClickableSpan(TextView view, String text, int startterm, int endterm, int color,
			View.OnClickListener listener) {
		setClickableSpanUnderlined(view, text, startterm, endterm, color, false, listener);
	}

	/**
	 * 可带下滑线的Clickable
	 */
	public static void setClickableSpanUnderlined(TextView view, String text, int startterm, int endterm, int color,
			boolean underlined, View.OnClickListener listener) {
		// The foreground span colors the text, while LinkClickableSpan sets the same color in
		// updateDrawState and handles the taps.
		SpannableString ss = new SpannableString(text);
		ss.setSpan(new ForegroundColorSpan(color), startterm, endterm, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new LinkClickableSpan(listener, color, underlined), startterm, endterm, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		view.setText(ss);
		// Without LinkMovementMethod the TextView does not deliver taps to ClickableSpans.
		view.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * 最后一个字符显示为图片，text长度必须大于等于1
	 * 
	 * @param view
	 *            为了供尺寸参考，textSize是有效字体大小
	 * @param text
	 *            the last character will be replaced
	 */
	public static void setTrailingImage(TextView view, String text, @DrawableRes int icon) {
		SpannableString ss = new SpannableString(text);
		Drawable d = view.getResources().getDrawable(icon);
		// The icon becomes a square of the current text size in pixels, so 42 px text gives a 42
		// by 42 drawable that matches the surrounding glyphs.
		int size = (int) view.getTextSize();
		d.setBounds(0, 0, size, size);
		ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
		// Replaces the last character; an empty text gives start -1 and setSpan throws.
		ss.setSpan(span, ss.length() - 1, ss.length(), 0);
		view.setText(ss);
	}

	/**
	 * like Gravity.CENTER
	 */
	public static void drawCenteredText(Canvas canvas, Paint paint, String text, float xRef, float yRef) {
		paint.getTextBounds(text, 0, text.length(), tmpRect);
		// getTextBounds measures relative to the baseline origin, so subtracting the bounds'
		// center puts the visual center at the reference point. Bounds (0,-20)-(60,4) have center
		// (30,-8); with reference (100,100) the text is drawn at (70,108).
		float x = xRef - tmpRect.exactCenterX();
		float y = yRef - tmpRect.exactCenterY();
		canvas.drawText(text, x, y, paint);
	}

	/**
	 * 为空时隐藏，否则显示文本
	 */
	public static void setTextOrHide(TextView v, String text) {
		// Visibility is restored on every non-blank call because an earlier blank call may have
		// hidden the view with GONE.
		if (com.f.digest.DigestUtils.isBlank(text)) {
			v.setVisibility(View.GONE);
		} else {
			v.setVisibility(View.VISIBLE);
			v.setText(text);
		}
	}
}
