/*
 * Builds GroupListView in code and binds its views. The constructor registers this instance with
 * its own OnViewChangedNotifier. create calls onFinishInflate by hand because the view is not
 * inflated from XML; that call inflates R.layout.f_page_list and triggers onViewChanged, which
 * looks up the child views and then runs initViews to start the first load.
 */
package com.velnero.xl.ui.talk.group;

import android.content.Context;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnero.xl.R;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GroupListViewImpl extends GroupListView implements HasViews, OnViewChangedListener {

    private boolean initialized = false;

    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    public GroupListViewImpl(Context context) {
        super(context);
        registerHelper();
    }

    public static GroupListView create(Context context) {
        GroupListViewImpl view = new GroupListViewImpl(context);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onFinishInflate() {
        // The flag stops a second onFinishInflate call from inflating the layout again and
        // rerunning initViews.
        if (!initialized) {
            initialized = true;
            inflate(getContext(), R.layout.f_page_list, this);
            annotationHelper.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

    private void registerHelper() {
        // The global notifier is swapped only for the registration, so the listener lands on this
        // instance's helper; the previous notifier is then restored.
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // emptyText is bound to the view with id errorInfo.
        emptyText = (TextView) hasViews.findViewById(R.id.errorInfo);
        listView = (PullToRefreshListView) hasViews.findViewById(R.id.listView);
        loadingView = hasViews.findViewById(R.id.loadingView);
        initViews();
    }
}
