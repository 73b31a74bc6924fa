/*
 * Draws a small download-status indicator whose size always equals the not-downloaded bitmap. An
 * integer state picks one of four drawings in onDraw: a bitmap for not downloaded (also the
 * default) and downloaded, a thin ring with a centre square for preparing, and an accent progress
 * arc with two thin rings and a square for downloading. The setters store state, progress or tint
 * and invalidate to redraw. One Paint and one RectF are shared by all draws, so each path sets
 * style, stroke and colour before drawing.
 */
package com.velnero.xl.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.velnero.xl.R;
import com.velnero.xl.theme.PrefsHelper;

/**
 * 文件下载状态
 */
public class MediaStateView extends View {
	/**
	 * tintColor starts from the colour mode and is replaced by setTint; tintFilter stays null
	 * until setTint is called.
	 */
	private int tintColor, state;
	private Bitmap notDownloadedIcon, downloadedIcon;
	private PorterDuffColorFilter tintFilter;

	/**
	 * Dimension fields are in pixels; progress is a percentage.
	 */
	private int progress, accentColor;
	private int dotSize, ringWidth, ringStroke;
	private float density;

	private RectF bounds;

	private Paint paint;

	public MediaStateView(Context context) {
		super(context);
		init();
	}

	public MediaStateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MediaStateView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
		invalidate();
	}

	/**
	 * Expected to be a percentage from 0 to 100; drawProgress maps it to degrees with no clamping.
	 */
	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	private void init() {
		this.setClickable(true);
		this.setFocusable(true);
		Resources res = getResources();

		accentColor = res.getColor(R.color.blue);

		// The colour mode is read once here, so a mode change later reaches an existing view only
		// through setTint.
		int mode = PrefsHelper.DevicePrefs.getColorMode();

		tintColor = res.getColor(R.color.text_color_day_lv2);
		// 1: night mode
		if (mode == 1) {
			tintColor = res.getColor(R.color.text_color_night_lv2);
		}

		notDownloadedIcon = BitmapFactory.decodeResource(res,
				R.drawable.ic_state_not_download);
		downloadedIcon = BitmapFactory.decodeResource(res,
				R.drawable.ic_state_downloaded);

		paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		density = res.getDisplayMetrics().density;

		// Rounded to the nearest pixel. Density 2.0 gives dot 10, ring 4, stroke 1 (1.5 → 1);
		// density 3.0 gives 15, 6, 2.
		dotSize = (int) (density * 5 + 0.5f);
		ringWidth = (int) (density * 2 + 0.5f);
		ringStroke = (int) (density / 2 + 0.5f);
		bounds = new RectF();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The measure specs are ignored; the size is the decoded bitmap's pixel size.
		setMeasuredDimension(notDownloadedIcon.getWidth(),
				notDownloadedIcon.getHeight());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Any code other than 1, 2 or 3 draws the not-downloaded icon.
		switch (state) {
		case 1: // preparing
			drawWaiting(canvas);
			break;
		case 3: // downloaded
			drawDownloaded(canvas);
			break;
		case 2: // downloading
			drawProgress(canvas);
			break;
		default: // not downloaded
			drawNotDownloaded(canvas);
		}
	}

	private void drawDownloaded(Canvas canvas) {
		drawBitmap(canvas, downloadedIcon);
	}

	private void drawWaiting(Canvas canvas) {
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();

		float centerX = width / 2f, centerY = height / 2f;

		// With a filter set, the SRC_IN filter supplies the tint and the paint colour is left as
		// it was.
		if (tintFilter != null) {
			paint.setColorFilter(tintFilter);
		} else {
			paint.setColor(tintColor);
		}

		paint.setStyle(Paint.Style.STROKE);
		// The ring stroke is a quarter of ringWidth (4 px → 1 px). The radius is pulled in by the
		// stroke width so the ring stays inside the width.
		float strokeWidth = ringWidth / 4f;
		paint.setStrokeWidth(strokeWidth);
		float radius = centerX - strokeWidth;
		canvas.drawCircle(centerX, centerY, radius, paint);

		// Translating the origin centres the dotSize square; save and restore undo the translate
		// for later draws.
		bounds.set(0, 0, dotSize, dotSize);
		canvas.save();
		canvas.translate(centerX - dotSize / 2f, centerY - dotSize / 2f);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRoundRect(bounds, 1, 1, paint);
		canvas.restore();
	}

	private void drawNotDownloaded(Canvas canvas) {
		drawBitmap(canvas, notDownloadedIcon);
	}

	/**
	 * Drawn at the origin without scaling. Under the SRC_IN filter each opaque pixel takes the
	 * tint colour.
	 */
	private void drawBitmap(Canvas canvas, Bitmap bitmap) {
		if (tintFilter != null) {
			paint.setColorFilter(tintFilter);
		} else {
			paint.setColor(tintColor);
		}
		canvas.drawBitmap(bitmap, 0, 0, paint);
	}

	public void setTint(int tintColor) {
		this.tintColor = tintColor;
		// Once set, the filter is used by the bitmap and waiting drawings instead of the plain
		// colour.
		tintFilter = new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
		invalidate();
	}

	private void drawProgress(Canvas canvas) {
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();

		float centerX = width / 2f, centerY = height / 2f;
		// Clears any tint filter so the accent colour shows; the other draw paths put tintFilter
		// back on the paint.
		paint.setColorFilter(null);

		paint.setColor(accentColor);
		// The arc's rectangle is inset by ringWidth on each side.
		bounds.set(ringWidth, ringWidth, width - ringWidth, height
				- ringWidth);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(ringWidth);
		canvas.save();
		// Rotating by -90° makes the arc start at twelve o'clock and sweep clockwise. For example,
		// progress 25 gives a 90° sweep from top to right.
		canvas.rotate(-90f, centerX, centerY);
		canvas.drawArc(bounds, 0, 360 * (progress / 100f), false, paint);
		canvas.restore();

		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(ringStroke);
		// For width 48, ringWidth 4 and ringStroke 1, the two thin circles have radii 19 (24-4-1)
		// and 22 (24-2).
		canvas.drawCircle(centerX, centerY, centerX - ringWidth
				- ringStroke, paint);
		canvas.drawCircle(centerX, centerY, centerX - (ringStroke * 2), paint);

		bounds.set(0, 0, dotSize, dotSize);
		canvas.save();
		canvas.translate(centerX - dotSize / 2f, centerY - dotSize / 2f);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRoundRect(bounds, 1, 1, paint);
		canvas.restore();
	}
}
