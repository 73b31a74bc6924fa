/*
 * Runnable that gives the target view a TouchDelegate covering its whole area, so touches anywhere
 * on it go to the delegate view.
 */
package com.velnero.xl.utils;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

final class TouchAreaExpander implements Runnable {
	final View targetView;
	final View delegateView;
	TouchAreaExpander(View targetView, View delegateView) {
		this.targetView = targetView;
		this.delegateView = delegateView;
	}
	@Override
	public void run() {
		// The size is read when the runnable runs, which is why expandTouchArea posts it; before
		// the first layout it would be zero.
		int w = targetView.getWidth();
		int h = targetView.getHeight();
		Rect delegateArea = new Rect(0, 0, w, h);
		TouchDelegate delegate = new TouchDelegate(delegateArea, delegateView);
		targetView.setTouchDelegate(delegate);
	}

}
