/*
 * Subclass of SetupActivity that wires the annotated hooks. onCreate sends notifier registration
 * to this activity's own registry, then sets the setup layout. Each layout set calls
 * onViewChanged, which only runs startApp because no views or clicks are bound. The nested intent
 * builder starts SetupActivity_ from a context, a platform fragment or a support fragment.
 */
package com.velnero.xl.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.velnero.xl.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SetupActivity_ extends SetupActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Takes this activity as its listener during onCreate and is notified from each
     * setContentView.
     */
    private final OnViewChangedNotifier viewRegistry_ = new OnViewChangedNotifier();

    private void injectDependencies_(Bundle icicle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes injectDependencies_ register with viewRegistry_. Restoring it afterwards
        // leaves the shared notifier as the caller had it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewRegistry_);
        injectDependencies_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after super.onCreate. It notifies the registry, which starts the startup flow.
        setContentView(R.layout.a_setup);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies. Calling one again would run startApp again, start
        // the services again and schedule another navigation.
        this.viewRegistry_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewRegistry_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewRegistry_.notifyViewChanged(this);
    }

    public static SetupActivityIntentBuilder builder(Context context) {
        return new SetupActivityIntentBuilder(context);
    }

    public static SetupActivityIntentBuilder intent(Fragment fragment) {
        return new SetupActivityIntentBuilder(fragment);
    }

    public static SetupActivityIntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new SetupActivityIntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews container) {
        this.startApp();
    }

    public static class SetupActivityIntentBuilder
            extends ActivityIntentBuilder<SetupActivityIntentBuilder> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public SetupActivityIntentBuilder(Context context) {
            super(context, SetupActivity_.class);
        }

        public SetupActivityIntentBuilder(Fragment fragment) {
            // The fragment's host activity serves as the context, so the fragment has to be
            // attached.
            super(fragment.getActivity(), SetupActivity_.class);
            this.fragment = fragment;
        }

        public SetupActivityIntentBuilder(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), SetupActivity_.class);
            this.supportFragment = supportFragment;
        }

        /**
         * Checks the support fragment, then the platform fragment, then whether the context is an
         * Activity. Only a non-Activity context starts without a result, leaving requestCode
         * unused. Bundle options are passed from JELLY_BEAN up.
         */
        @Override
        public void startForResult(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        Activity activity = (Activity) context;
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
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
