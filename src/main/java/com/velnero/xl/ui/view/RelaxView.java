/*
 * Card for one Catalog whose flag image moves up one pixel per tick and wraps back to the bottom
 * of the block. A WeakHandler drives the ticks. updateScrollTimer starts or stops them from three
 * inputs: window visibility, the onShown and onHidden calls, and the enabled field. A screen-state
 * broadcast receiver is registered on attach and unregistered on detach, with its callbacks run on
 * the same handler. setCatalog binds the image, the texts and a click that opens the catalog.
 */
package com.velnero.xl.ui.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.velnero.xl.R;
import com.velnero.xl.domain.Catalog;
import com.velnero.xl.utils.TextSpanUtils;
import com.velnero.xl.utils.WeakHandler;
import com.velnero.xl.utils.volley.RequestManager;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.v_relax)
public class RelaxView extends FrameLayout {

    /**
     * Message code for a scroll tick. The handler reacts only to this code.
     */
    private static final int MSG_SCROLL = 0x9002;

    /**
     * Delay between flag steps, in milliseconds. At one pixel per step, the flag moves at most
     * about 100 pixels per second.
     */
    private static final int SCROLL_DELAY_MS = 10;

    @ViewById
    FrameLayout block;

    @ViewById
    NetworkImageView imageView;

    @ViewById
    TextView titleView;

    @ViewById
    TextView descView;

    @ViewById
    ImageView flagView;

    Catalog catalog;

    /**
     * True while ticks are scheduled. updateScrollTimer compares against it, so a start or stop
     * happens only when the state changes and never twice in a row.
     */
    private boolean animating;

    private boolean visibleFlag;

    private boolean windowVisible;

    /**
     * The third input to updateScrollTimer. Changing it takes effect only the next time
     * updateScrollTimer runs.
     */
    boolean enabled = true;

    /**
     * Created with the field, so scroll ticks and screen broadcasts share one handler from
     * construction on.
     */
    private RelaxViewScrollHandler handler = new RelaxViewScrollHandler(this);

    public RelaxView(Context context) {
        super(context);
    }

    void updateScrollTimer() {
        // Animates only when all three inputs hold. For example, shown and enabled but with the
        // window hidden gives false, which removes pending ticks.
        boolean shouldAnimate = windowVisible && visibleFlag && enabled;
        if (shouldAnimate != animating) {
            if (shouldAnimate) {
                handler.sendEmptyMessageDelayed(MSG_SCROLL, SCROLL_DELAY_MS);
            } else {
                handler.removeMessages(MSG_SCROLL);
            }
            // Recorded after the send or remove, so a repeat call with the same state does
            // nothing.
            animating = shouldAnimate;
        }
    }

    public void onShown() {
        visibleFlag = true;
        updateScrollTimer();
    }

    public void onHidden() {
        visibleFlag = false;
        updateScrollTimer();
    }

    public void hideFlag() {
        flagView.setVisibility(INVISIBLE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter screenStatusIF = new IntentFilter();
        screenStatusIF.addAction(Intent.ACTION_SCREEN_OFF);
        screenStatusIF.addAction(Intent.ACTION_USER_PRESENT);
        // Receiver callbacks run on handler's thread. The null means the sender needs no
        // permission.
        getContext().registerReceiver(screenReceiver, screenStatusIF, null, handler);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing windowVisible makes updateScrollTimer stop the ticks on detach.
        windowVisible = false;
        getContext().unregisterReceiver(screenReceiver);
        updateScrollTimer();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        windowVisible = visibility == VISIBLE;
        updateScrollTimer();
    }

    /**
     * A null catalog is ignored, and the previous catalog stays bound.
     */
    public void setCatalog(Catalog catalog) {
        if (catalog != null) {
            this.catalog = catalog;
            bindCatalog();
        }
    }

    private void bindCatalog() {
        RequestManager.loadImage(imageView, catalog.getImageUrl());
        TextSpanUtils.setTextOrHide(titleView, catalog.getTitle());
        TextSpanUtils.setTextOrHide(descView, catalog.getIntroduce());
        flagView.setVisibility(VISIBLE);

        // A new listener is set on each bind. It reads the catalog field at click time, so it
        // opens whichever catalog is current.
        block.setOnClickListener(new RelaxViewCatalogClickListener(this));
    }

    /**
     * Each tick moves the flag up one pixel. When top would drop below 0, it jumps to the block's
     * height, so top 0 becomes -1 and is reset to 300 for a 300-pixel block. The method then
     * queues the next tick, so the loop runs until removeMessages is called.
     */
    private void advanceFlag() {
        int top = flagView.getTop() - 1;
        if (top < 0) {
            top = block.getHeight();
        }
        flagView.setTop(top);
        handler.sendEmptyMessageDelayed(MSG_SCROLL, SCROLL_DELAY_MS);
    }

    private static final class RelaxViewScrollHandler extends WeakHandler<RelaxView> {

        public RelaxViewScrollHandler(RelaxView host) {
            super(host);
        }

        @Override
        protected void onMessage(RelaxView host, Message msg) {
            if (msg.what == MSG_SCROLL) {
                host.advanceFlag();
            }

        }
    }

    /**
     * Declared after handler. It is registered in onAttachedToWindow and unregistered in
     * onDetachedFromWindow, so each attach must be matched by one detach.
     */
    private final BroadcastReceiver screenReceiver = new RelaxViewScreenReceiver(this);

}
