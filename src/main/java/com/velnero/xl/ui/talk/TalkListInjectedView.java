/*
 * Builds a TalkListView in code and binds its views. The constructor registers this view with its
 * own notifier, takes the shared location helper and starts a location request. create then calls
 * onFinishInflate, which inflates v_talk_list into this view once and fires the notifier, so
 * onViewChanged finds the tab selector and list and runs setupView.
 */
package com.velnero.xl.ui.talk;

import android.content.Context;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnero.xl.R;
import com.velnero.xl.ui.comm.TabSelector;
import com.velnero.xl.utils.SingletonLocationHelper;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TalkListInjectedView extends TalkListView
    implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    private void initList() {
        // Field initializers run before the constructor body, so injectionHelper already exists
        // here although initList is called from the constructor.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        locationHelper = SingletonLocationHelper.getInstance(getContext());
        loadLocation();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public TalkListInjectedView(Context context) {
        super(context);
        initList();
    }

    public static TalkListView create(Context context) {
        TalkListInjectedView instance = new TalkListInjectedView(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps a repeated onFinishInflate call, such as one after create, from inflating
        // the layout twice.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.v_talk_list, this);
            injectionHelper.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(final HasViews hasViews) {
        tabSelector = (TabSelector) hasViews.findViewById(R.id.tabSelector);
        listView = (PullToRefreshListView) hasViews.findViewById(R.id.listView);
        setupView();
    }
}
