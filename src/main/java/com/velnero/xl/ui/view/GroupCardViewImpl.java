/*
 * Concrete GroupCardView that inflates layout v_card_3 into itself and binds the four view fields
 * through AndroidAnnotations' OnViewChangedNotifier. build() constructs the view and calls
 * onFinishInflate, which inflates the layout once and notifies listeners. onViewChanged then looks
 * up the views by id and applies the background. init() registers this instance during
 * construction, before any inflation, so the notification reaches it.
 */
package com.velnero.xl.ui.view;

import android.content.Context;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.velnero.xl.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GroupCardViewImpl extends GroupCardView implements HasViews, OnViewChangedListener {

    /**
     * Stops the layout from being inflated twice when onFinishInflate is called both by build and
     * later by the framework.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier listenerRegistry = new OnViewChangedNotifier();

    public GroupCardViewImpl(Context context) {
        super(context);
        init();
    }

    /**
     * Use this to create the card in code. It inflates immediately instead of waiting for an XML
     * inflater.
     */
    public static GroupCardView build(Context context) {
        GroupCardViewImpl instance = new GroupCardViewImpl(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.v_card_3, this);
            // Binds the fields here, before super.onFinishInflate runs.
            listenerRegistry.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    // Registers this view as listener on its own notifier, then restores the previous one
    private void init() {
        // replaceNotifier swaps a static current notifier. Registering while listenerRegistry is
        // current attaches the listener only to it, and restoring the previous notifier leaves any
        // outer registration as it was.
        OnViewChangedNotifier previouslistenerRegistry = OnViewChangedNotifier.replaceNotifier(listenerRegistry);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previouslistenerRegistry);
    }

    @Override
    public void onViewChanged(HasViews viewContainer) {
        imageView = (NetworkImageView) viewContainer.findViewById(R.id.imageView);
        extraInfoView = (TextView) viewContainer.findViewById(R.id.extraInfoView);
        titleView = (TextView) viewContainer.findViewById(R.id.titleView);
        descView = (TextView) viewContainer.findViewById(R.id.descView);
        // Applied right after binding, the point where the AfterViews method would run.
        applyThemeBackground();
    }

}
