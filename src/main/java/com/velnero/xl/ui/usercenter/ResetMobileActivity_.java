/*
 * Extends ResetMobileActivity to build its screen. onCreate attaches the activity to a view-change
 * notifier. setContentView then inflates the layout and fires onViewChanged, which looks up the
 * action bar and the submit view and then calls setupViews. The nested IntentBuilder starts this
 * screen from a Context or from either kind of Fragment. The @ViewById fields stay null until the
 * content view is set, so nothing earlier in onCreate may use them.
 */
package com.velnero.xl.ui.usercenter;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.velnero.xl.R;
import com.velnero.xl.ui.view.MyActionBar;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The notifier that OnViewChangedNotifier.replaceNotifier swaps out while super.onCreate runs is
 * put back afterwards. The layout is then set, and each setContentView overload notifies after the
 * view exists.
 */
public final class ResetMobileActivity_ extends ResetMobileActivity
    implements HasViews, OnViewChangedListener {

    /**
     * Each activity instance has its own notifier. Every setContentView overload fires it, so each
     * call rebinds the views and runs setupViews again.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static call makes this notifier the current one and returns the old one, so the
        // listener registered next attaches to this activity's notifier.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(notifier);
        registerNotifier(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
        // Setting the layout last means onViewChanged and setupViews run only after
        // BaseActivity.onCreate has finished.
        setContentView(R.layout.a_reset_mobile);
    }

    private void registerNotifier(final Bundle savedInstanceState) {
        // Registration goes to whichever notifier is current, so this call must stay between the
        // two replaceNotifier calls.
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener)this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        notifier.notifyViewChanged((HasViews)this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        notifier.notifyViewChanged((HasViews)this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        notifier.notifyViewChanged((HasViews)this);
    }

    public static ResetMobileActivity_.IntentBuilder builder(Context context) {
        return new ResetMobileActivity_.IntentBuilder(context);
    }

    public static ResetMobileActivity_.IntentBuilder builder(android.support.v4.app.Fragment fragment) {
        return new ResetMobileActivity_.IntentBuilder(fragment);
    }

    public static ResetMobileActivity_.IntentBuilder builder(Fragment fragment) {
        return new ResetMobileActivity_.IntentBuilder(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // actionBar is bound before setupViews runs, because setupViews reaches it through
        // getCustomActionBar.
        this.actionBar = (MyActionBar) hasViews.findViewById(R.id.actionBar);
        View view = hasViews.findViewById(R.id.submit);
        // A layout without a submit view gets no click handler instead of failing.
        if (view!= null) {
            view.setOnClickListener(new ResetMobileClickListener(this));
        }
        // This runs after every lookup, so setupViews only ever sees views that are already bound.
        setupViews();
    }

    public static class IntentBuilder
        extends org.androidannotations.api.builder.ActivityIntentBuilder<ResetMobileActivity_.IntentBuilder> {

        /**
         * At most one of these two fields is set, depending on the constructor used; neither is
         * set when a plain Context is passed.
         */
        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder(Context context) {
            super(context, ResetMobileActivity_.class);
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            // The fragment's activity serves as the launching context for the intent.
            super(fragment.getActivity(), ResetMobileActivity_.class);
            supportFragment = fragment;
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), ResetMobileActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Dispatch tries the support fragment first, then the platform fragment, then an
            // Activity context, so the result returns to whoever started the screen.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    // The fragment overload that takes options needs API 16, so older versions
                    // start without lastOptions.
                    if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    // A non-Activity context cannot receive a result, so the intent is started
                    // plainly and requestCode is dropped.
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.JELLY_BEAN) {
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
