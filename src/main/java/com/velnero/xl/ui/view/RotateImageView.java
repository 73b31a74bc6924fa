/*
 * Spins its image about its centre while three flags all hold: started, through start and stop;
 * visible, through window visibility; and rotationEnabled. A handler message posted every
 * FRAME_DELAY_MS advances rotationDegrees, invalidates and reposts itself. onDraw rotates the
 * canvas by that angle before the ImageView draws. Attaching registers screenReceiver for
 * screen-off and user-present broadcasts, delivered on the handler's thread. Detaching unregisters
 * it and halts rotation.
 */
package com.velnero.xl.ui.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.velnero.xl.utils.WeakHandler;

public class RotateImageView extends ImageView {

    private static final int MSG_ROTATE = 0x9001;
    private static final int FRAME_DELAY_MS = 10;
    
    private static float rotationDegrees; // static: shared by all instances

    private RotateHandler handler = new RotateHandler(this);

    private boolean rotating, started, visible;
    
    /**
     * Package-private third condition for spinning; a change takes effect only on the next
     * updateRotating call.
     */
    boolean rotationEnabled = true;

    private int duration;
    
    private static final int DEFAULT_DURATION = 20 * 1000;

    private final BroadcastReceiver screenReceiver = new ScreenStateReceiver(this);
    
    public RotateImageView(Context context) {
        super(context);
        duration = DEFAULT_DURATION;
    }

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        duration = DEFAULT_DURATION;
    }

    final void updateRotating() {
    	// All three flags must be true. A change in any of them must be followed by this call, or
    	// the message loop keeps its old state.
    	boolean newRotating = visible && started && rotationEnabled;
		if (newRotating != rotating) {
			if (newRotating) {
				// Posting happens only when rotation turns on, so repeated start calls never queue
				// a second message chain.
				handler.sendEmptyMessageDelayed(MSG_ROTATE, FRAME_DELAY_MS);
			} else {
				handler.removeMessages(MSG_ROTATE);
			}
			rotating = newRotating;
		}
    }

    public void start() {
        started = true;
        updateRotating();
    }

    public void stop() {
        started = false;
        updateRotating();
    }
    
    public void resetRotation() {
    	rotationDegrees = 0;
    	invalidate();
    }
    
    public void setDuration(int milliseconds) {
    	this.duration = milliseconds;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float px = getMeasuredWidth() / 2.0f, py = getMeasuredHeight() / 2.0f;
        canvas.rotate(rotationDegrees, px, py);
        super.onDraw(canvas);
    }

    @Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
		intentFilter.addAction(Intent.ACTION_USER_PRESENT);
		// Passing the handler makes the broadcasts run on the handler's thread.
		getContext().registerReceiver(screenReceiver, intentFilter, null, handler);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// visible is cleared here because a detached view no longer gets visibility changes that
		// would stop the loop.
		visible = false;
		getContext().unregisterReceiver(screenReceiver);
		updateRotating();
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		// Any visibility other than VISIBLE, whether INVISIBLE or GONE, stops rotation.
		visible = visibility == View.VISIBLE;
		updateRotating();
	}

    private void advanceRotation() {
        if (rotating) {
            // The rotating check lets a message that was already dispatched after stop end the
            // chain instead of reposting.
            rotationDegrees += getDxDegree();
            invalidate();
            handler.sendEmptyMessageDelayed(MSG_ROTATE, FRAME_DELAY_MS);
        }
    }

    private float getDxDegree() {
        // Degrees added per 10 ms step, so one full turn takes duration ms. For example, 20000 ms
        // gives 3600 / 20000 = 0.18 degrees per step.
        return 360 * 10 / (float)duration;
    }

    private static final class RotateHandler extends WeakHandler<RotateImageView> {

        public RotateHandler(RotateImageView t) {
            super(t);
        }

        @Override
        protected void onMessage(RotateImageView t, Message msg) {
            // Only MSG_ROTATE is handled; any other message is ignored.
            if (msg.what == MSG_ROTATE) {
                t.advanceRotation();
            }
        }
    }
}
