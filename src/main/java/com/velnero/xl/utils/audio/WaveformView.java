/*
 * Custom view that stores every amplitude given to addAmplitude and keeps their running maximum;
 * each redraw paints the newest values as bars from the right edge leftward. reset clears both the
 * list and the maximum, and setRecording tells the optional listener when recording goes from on
 * to off.
 */
package com.velnero.xl.utils.audio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * Draws the latest amplitudes as vertical bars, newest on the right, scaled to the largest one
 * seen since the last reset.
 */
public class WaveformView extends View {

	public interface WaveformListener {
		/**
		 * Called when setRecording(false) ends a recording.
		 */
		void onRecordingFinished();
	}

	private static final int BAR_WIDTH = 6;

	private final ArrayList<Double> amplitudes = new ArrayList<Double>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private double maxAmplitude;
	private boolean recording;
	private WaveformListener listener;

	public WaveformView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		paint.setColor(Color.rgb(0x33, 0x99, 0xCC));
	}

	public void setWaveformListener(WaveformListener listener) {
		this.listener = listener;
	}

	public void addAmplitude(double amplitude) {
		amplitudes.add(amplitude);
		maxAmplitude = Math.max(maxAmplitude, amplitude);
		invalidate();
	}

	public void reset() {
		amplitudes.clear();
		maxAmplitude = 0;
		invalidate();
	}

	public void setRecording(boolean recording) {
		// Only a change from true to false counts as finishing, so setting false twice or setting
		// true calls nothing.
		boolean finished = this.recording && !recording;
		this.recording = recording;
		if (finished && listener != null) {
			listener.onRecordingFinished();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		float centerY = height / 2f;
		// Only as many bars as fit are drawn, so a 600-pixel-wide view shows at most the newest
		// 100.
		int count = Math.min(amplitudes.size(), width / BAR_WIDTH);
		for (int i = 0; i < count; i++) {
			double amp = amplitudes.get(amplitudes.size() - 1 - i);
			// A bar's half height is its share of the maximum times half the view, so the largest
			// value reaches both edges; with no positive maximum the bars stay flat.
			float half = maxAmplitude > 0 ? (float) (amp / maxAmplitude * centerY) : 0;
			float right = width - i * BAR_WIDTH;
			// The extra pixel above and below gives a zero amplitude a two-pixel line, and the
			// left edge at right - 5 leaves a one-pixel gap between bars.
			canvas.drawRect(right - BAR_WIDTH + 1, centerY - half - 1, right, centerY + half + 1, paint);
		}
	}
}
