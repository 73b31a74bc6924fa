/*
 * Adds view binding and a launcher to MyGroupListActivity; this screen reads no extras. onCreate
 * makes viewHelper the current notifier while the base onCreate runs, so the listener registered
 * in injectFromBundle attaches to it, then restores the previous notifier and sets the a_my_goups
 * layout. That setContentView call notifies viewHelper, and onViewChanged binds the four views and
 * calls init, which starts the first load.
 */
package com.velnero.xl.ui.talk.group;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnero.xl.R;
import com.velnero.xl.ui.view.MyActionBar;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyGroupListActivity_
    extends MyGroupListActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds this activity as its listener; every setContentView overload notifies it after the
     * content changes.
     */
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousRegistry = OnViewChangedNotifier.replaceNotifier(viewHelper);
        // Only registers the view listener; nothing is restored from savedInstanceState, so after
        // recreation the list starts again at page 1.
        injectFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousRegistry);
        // The layout is set after the base onCreate, so the EventBus registration and theme from
        // MyGroupListActivity.onCreate are already in place when init begins loading.
        setContentView(R.layout.a_my_goups);
    }

    private void injectFromBundle(Bundle icicle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Calling any overload again rebinds the views and reruns init, which creates a new page state
     * and reloads from page 1.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewHelper.notifyViewChanged(this);
    }

    public static MyGroupListActivity_.MyGroupListActivityBuilder intent(Context context) {
        return new MyGroupListActivity_.MyGroupListActivityBuilder(context);
    }

    public static MyGroupListActivity_.MyGroupListActivityBuilder intent(Fragment fragment) {
        return new MyGroupListActivity_.MyGroupListActivityBuilder(fragment);
    }

    public static MyGroupListActivity_.MyGroupListActivityBuilder intent(android.support.v4.app.Fragment fragment) {
        return new MyGroupListActivity_.MyGroupListActivityBuilder(fragment);
    }

    @Override
    public void onViewChanged(HasViews container) {
        this.actionBar = (MyActionBar) container.findViewById(R.id.actionBar);
        // All four views are assigned before init, which uses actionBar, listView and loadingView
        // at once; an id missing from the layout leaves its field null.
        this.listView = (PullToRefreshListView) container.findViewById(R.id.listView);
        this.loadingView = container.findViewById(R.id.loadingView);
        this.errorInfo = (TextView) container.findViewById(R.id.errorInfo);
        init();
    }

    public static class MyGroupListActivityBuilder
        extends ActivityIntentBuilder<MyGroupListActivity_.MyGroupListActivityBuilder>
    {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        /**
         * Launch from a plain context; startForResult uses ActivityCompat when that context is an
         * Activity.
         */
        public MyGroupListActivityBuilder(Context context) {
            super(context, MyGroupListActivity_.class);
        }

        public MyGroupListActivityBuilder(Fragment fragment) {
            super(fragment.getActivity(), MyGroupListActivity_.class);
            this.fragment = fragment;
        }

        public MyGroupListActivityBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MyGroupListActivity_.class);
            this.supportFragment = fragment;
        }

        /**
         * Support fragment without options, then framework fragment with options from Jelly Bean
         * on, then an Activity via ActivityCompat, and otherwise plain startActivity with
         * requestCode unused.
         */
        @Override
        public void startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
        }

    }

}
