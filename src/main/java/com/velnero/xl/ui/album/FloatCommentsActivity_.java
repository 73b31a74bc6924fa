/*
 * Wires FloatCommentsActivity to its layout, views and launch extras. onCreate installs this
 * activity's view notifier, registers the activity as its listener and reads the "id" extra into
 * audioId, all before the parent onCreate. It then restores the previous notifier and sets the
 * layout. Setting the content view fires notifyViewChanged, which lands in onViewChanged: views
 * are looked up, the close button is hooked and init runs, so audioId is already in place when
 * comments first load. IntentBuilder lets callers start the activity with that extra from a
 * context or from either fragment type.
 */
package com.velnero.xl.ui.album;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnero.xl.R;
import com.velnero.xl.ui.view.InputCommentView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FloatCommentsActivity_ extends FloatCommentsActivity implements HasViews, OnViewChangedListener {
    /**
     * Collects view-change listeners for this activity; onCreate makes it the current notifier
     * only while registration runs.
     */
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();
    /**
     * Extra key read by injectExtras and written by IntentBuilder.withId; both must stay "id".
     */
    public static final String EXTRA_ID = "id";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is kept so it can be put back after super.onCreate, leaving other
        // registrations unaffected.
        OnViewChangedNotifier previousViewHelper = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
        this.initFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewHelper);
        // Called last so that the views exist and init runs with extras already injected.
        this.setContentView(R.layout.a_float_list);
    }

    private void initFromBundle(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.injectExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies listeners, so init runs again whenever the content
        // is replaced.
        this.viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewHelper.notifyViewChanged(this);
    }

    public static FloatCommentsActivity_.IntentBuilder intent(Context context) {
        return new FloatCommentsActivity_.IntentBuilder(context);
    }

    public static FloatCommentsActivity_.IntentBuilder intent(Fragment supportFragment) {
        return new FloatCommentsActivity_.IntentBuilder(supportFragment);
    }

    public static FloatCommentsActivity_.IntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new FloatCommentsActivity_.IntentBuilder(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Applies only below API level 5, where the platform does not call onBackPressed itself. A
        // first, non-repeated back press closes the page, and the event still reaches the parent
        // afterwards.
        if (SdkVersionHelper.getSdkInt() < 5) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (event.getRepeatCount() == 0) {
                        this.onBackPressed();
                    }
                default:
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews container) {
        this.titleView = ((TextView) container.findViewById(R.id.titleView));
        this.listView = ((PullToRefreshListView) container.findViewById(R.id.listView));
        this.inputCommentView = ((InputCommentView) container.findViewById(R.id.inputCommentView));
        // The close view is optional in the layout; when it is present, its clicks go to
        // FloatCommentsButtonListener.
        View closePageView = container.findViewById(R.id.closePage);
        if (closePageView != null) {
            closePageView.setOnClickListener(new FloatCommentsButtonListener(this));
        }
        // Runs after every field above is assigned, since init uses titleView, listView and
        // inputCommentView at once.
        this.init();
    }

    private void injectExtras() {
        Bundle args_ = this.getIntent().getExtras();
        // With no extras or no "id" key, audioId keeps its current value, which is 0 on first
        // creation.
        if (args_ != null) {
            if (args_.containsKey(EXTRA_ID)) {
                this.audioId = ((int) args_.getInt(EXTRA_ID));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Extras are re-read for a new intent, but this does not call init, so comments are not
        // reloaded here.
        this.injectExtras();
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<FloatCommentsActivity_.IntentBuilder> {
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, FloatCommentsActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), FloatCommentsActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), FloatCommentsActivity_.class);
            this.supportFragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Chooses the launcher in priority order: support fragment, then platform fragment,
            // then the context. A context that is not an Activity cannot receive results, so it
            // uses plain startActivity and the request code is dropped.
            if (this.supportFragment != null) {
                this.supportFragment.startActivityForResult(this.intent, requestCode);
            } else {
                if (this.fragment != null) {
                    // Fragment.startActivityForResult with an options bundle exists only from API
                    // 16.
                    if (Build.VERSION.SDK_INT >= 16) {
                        this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
                    } else {
                        this.fragment.startActivityForResult(this.intent, requestCode);
                    }
                } else {
                    if (this.context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) this.context), this.intent, requestCode, this.lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= 16) {
                            this.context.startActivity(this.intent, this.lastOptions);
                        } else {
                            this.context.startActivity(this.intent);
                        }
                    }
                }
            }
        }

        public FloatCommentsActivity_.IntentBuilder withId(int value) {
            return super.extra("id", value);
        }
    }
}
