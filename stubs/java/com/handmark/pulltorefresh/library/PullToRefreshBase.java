package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * Stand-in for the PullToRefresh library: a vertical layout holding the refreshable view between
 * two spinners. A refresh starts by setRefreshing() or by a drag of the view past its top (pull
 * down) or its bottom (pull up), as the mode allows; it calls the listener and shows the matching
 * spinner until onRefreshComplete().
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean allowsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean allowsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final ProgressBar startSpinner;
    private final ProgressBar endSpinner;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> listener;
    private boolean refreshing;
    private float downY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        refreshableView = createRefreshableView(context, attrs);
        startSpinner = new ProgressBar(context);
        endSpinner = new ProgressBar(context);
        startSpinner.setVisibility(GONE);
        endSpinner.setVisibility(GONE);
        addView(startSpinner, spinnerParams());
        addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        addView(endSpinner, spinnerParams());
    }

    private static LayoutParams spinnerParams() {
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        return params;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the refreshable view shows its first content at the top. */
    protected abstract boolean isReadyForPullStart();

    /** True when the refreshable view shows its last content at the bottom. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    /** Starts a refresh from the start (from the end when only pull-up is allowed). */
    public final void setRefreshing() {
        startRefresh(!mode.allowsStart() && mode.allowsEnd());
    }

    public final void onRefreshComplete() {
        refreshing = false;
        startSpinner.setVisibility(GONE);
        endSpinner.setVisibility(GONE);
    }

    private void startRefresh(boolean fromEnd) {
        if (refreshing) {
            return;
        }
        refreshing = true;
        (fromEnd ? endSpinner : startSpinner).setVisibility(VISIBLE);
        if (listener != null) {
            if (fromEnd) {
                listener.onPullUpToRefresh(this);
            } else {
                listener.onPullDownToRefresh(this);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Watches the drag without taking it from the refreshable view, which still scrolls.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float pull = event.getY() - downY;
            float threshold = 48 * getResources().getDisplayMetrics().density;
            if (pull > threshold && mode.allowsStart() && isReadyForPullStart()) {
                startRefresh(false);
            } else if (-pull > threshold && mode.allowsEnd() && isReadyForPullEnd()) {
                startRefresh(true);
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
