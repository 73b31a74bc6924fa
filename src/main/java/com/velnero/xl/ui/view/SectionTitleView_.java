/*
 * Builds SectionTitleView from its layout and binds its child views. Each constructor registers
 * this instance as a view-changed listener on its own notifier. onFinishInflate inflates
 * v_section1 into the view once and notifies that listener. onViewChanged then looks up the title
 * and more-button views and calls onViewsReady. The build factories call onFinishInflate
 * themselves, since views created in code don't get it from XML inflation.
 */
package com.velnero.xl.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.velnero.xl.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SectionTitleView_ extends SectionTitleView implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating the layout twice when onFinishInflate is called both by build and
     * by the framework.
     */
    private boolean initialized = false;
    private final OnViewChangedNotifier holder = new OnViewChangedNotifier();

    public SectionTitleView_(Context context) {
        super(context);
        init();
    }

    public SectionTitleView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SectionTitleView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public static SectionTitleView build(Context context) {
        SectionTitleView_ instance = new SectionTitleView_(context);
        // Created in code, the view gets no inflation callback, so it is called here to bind the
        // children before the view is returned.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!initialized) {
            initialized = true;
            inflate(getContext(), R.layout.v_section1, this);
            // This leads to onViewChanged on this instance, because init registered it with
            // holder.
            holder.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init() {
        // Swapping holder in makes the static register call attach this listener to holder alone;
        // the earlier notifier is restored right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(holder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static SectionTitleView build(Context context, AttributeSet attrs) {
        SectionTitleView_ instance = new SectionTitleView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static SectionTitleView build(Context context, AttributeSet attrs, int defStyle) {
        SectionTitleView_ instance = new SectionTitleView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // The more button has id btnMore, while the title's id matches its field; onViewsReady
        // runs only after both fields are set.
        this.moreButton = ((TextView) finder.findViewById(R.id.btnMore));
        this.titleView = ((TextView) finder.findViewById(R.id.titleView));
        this.onViewsReady();
    }
}
