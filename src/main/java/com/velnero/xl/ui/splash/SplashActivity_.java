/*
 * Concrete splash activity that binds views at runtime. onCreate registers this activity with its
 * own notifier, then setContentView inflates the splash layout and fires onViewChanged, which
 * looks up the pager and calls setupPager. IntentBuilder launches it from a Context, a framework
 * Fragment or a support Fragment.
 */
package com.velnero.xl.ui.splash;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.velnero.xl.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SplashActivity_ extends SplashActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Fired by each setContentView overload, so the pager is looked up again and given a fresh
     * adapter whenever content is replaced.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Temporarily installs this notifier so injectDependencies registers with it; the previous
        // one is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Comes after the notifier swap, so the notification it triggers reaches onViewChanged
        // through onViewChangedNotifier_.
        setContentView(R.layout.a_splash);
    }

    private void injectDependencies(Bundle savedInstanceState) {
        // Runs while onViewChangedNotifier_ is the current notifier, set just before in onCreate.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static SplashActivity_.IntentBuilder intent(Context context) {
        return new SplashActivity_.IntentBuilder(context);
    }

    public static SplashActivity_.IntentBuilder intent(Fragment fragment) {
        return new SplashActivity_.IntentBuilder(fragment);
    }

    public static SplashActivity_.IntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new SplashActivity_.IntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        pager = ((ViewPager) hasViews.findViewById(R.id.splashPages));
        // Runs right after the lookup, so the adapter is attached as soon as the pager field is
        // set.
        setupPager();
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<SplashActivity_.IntentBuilder>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, SplashActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), SplashActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SplashActivity_.class);
            this.supportFragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    // The options overload needs JELLY_BEAN (API 16) or later; below that
                    // lastOptions is not passed.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    // Only an Activity context can get a result back; ActivityCompat passes the
                    // options across API levels.
                    if (context instanceof Activity) {
                        Activity activity = ((Activity)(context));
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context starts the activity without a result, so
                        // requestCode has no effect here.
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
