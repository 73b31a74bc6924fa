/*
 * Draws a filled right triangle covering the top-right half of the view, in a color set through
 * setColor. The path is rebuilt on every measure from the measured size; for a 40 by 40 view the
 * corners are (0,0), (40,0) and (40,40). setColor invalidates so the new color shows on the next
 * draw.
 */
package com.velnero.xl.ui.talk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class TalkColorView extends View {
	private Paint paint;
	private Path path;

	public TalkColorView(Context context) {
		super(context);
		initPaint();
	}

	public TalkColorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public TalkColorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}

	private void initPaint() {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);
		path = new Path();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Reset first, or each new measure pass would add another triangle to the same path.
		path.reset();
		// 右上角三角形
		path.moveTo(0, 0);
		path.lineTo(getMeasuredWidth(), 0);
		path.lineTo(getMeasuredWidth(), getMeasuredHeight());
		path.lineTo(0, 0);
		path.close();
	}

	public void setColor(int color) {
		paint.setColor(color);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawPath(path, paint);
	}

}
