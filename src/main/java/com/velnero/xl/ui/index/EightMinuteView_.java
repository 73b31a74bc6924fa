/*
 * Concrete EightMinuteView that inflates its own layout and binds its child views. The
 * constructors register the instance with its own notifier. build, or the framework, then calls
 * onFinishInflate, which inflates the layout once and notifies, so onViewChanged finds each child
 * and calls onViewsReady.
 */
package com.velnero.xl.ui.index;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.velnero.xl.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EightMinuteView_
        extends EightMinuteView
        implements HasViews, OnViewChangedListener {

    /**
     * Keeps onFinishInflate from inflating the layout a second time if it is called again.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public EightMinuteView_(Context context) {
        super(context);
        init();
    }

    public EightMinuteView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EightMinuteView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public static EightMinuteView build(Context context) {
        EightMinuteView_ instance = new EightMinuteView_(context);
        // A view made in code gets no onFinishInflate from the framework, so build calls it to
        // inflate and bind the children.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.v_eight_minutes, this);
            notifier.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

    private void init() {
        // Registration goes to whichever notifier is current, so this instance's notifier is
        // swapped in for the call and the previous one is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static EightMinuteView build(Context context, AttributeSet attrs) {
        EightMinuteView_ instance = new EightMinuteView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static EightMinuteView build(Context context, AttributeSet attrs, int defStyleAttr) {
        EightMinuteView_ instance = new EightMinuteView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews container) {
        // The layout ids differ from the field names, so each field is mapped to its id here.
        card2 = container.findViewById(R.id.card2);
        cover2 = ((NetworkImageView) container.findViewById(R.id.imageView2));
        title1 = ((TextView) container.findViewById(R.id.titleView1));
        desc1 = ((TextView) container.findViewById(R.id.descView1));
        cover1 = ((NetworkImageView) container.findViewById(R.id.imageView1));
        title2 = ((TextView) container.findViewById(R.id.titleView2));
        desc2 = ((TextView) container.findViewById(R.id.descView2));
        card1 = container.findViewById(R.id.card1);
        // onViewsReady runs only after every field above is set.
        onViewsReady();
    }

}
