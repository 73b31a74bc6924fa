/*
 * Extends TimelyCloseActivity to build its screen. Before creation it fetches the AlarmManager and
 * attaches the activity to a view-change notifier. Setting the layout then triggers onViewChanged,
 * which binds the switch, the time layout, the action bar and the five options, and then calls
 * setupViews. The nested IntentBuilder starts the screen from a Context or from either kind of
 * Fragment. The view fields stay null until the content view is set.
 */
package com.velnero.xl.ui.usercenter;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.kyleduo.switchbutton.SwitchButton;
import com.velnero.xl.R;
import com.velnero.xl.ui.view.MyActionBar;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TimelyCloseActivity_ extends TimelyCloseActivity
    implements HasViews, OnViewChangedListener {

    /**
     * Each instance has its own notifier. Each setContentView overload fires it, so a later call
     * rebinds the views and reruns setupViews.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This installs this notifier as the current one and keeps the previous one, which is put
        // back once super.onCreate returns.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(notifier);
        registerNotifier(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
        // The layout is set after BaseActivity.onCreate, so setupViews runs on a fully created
        // activity.
        setContentView(R.layout.a_timely_close);
    }

    private void registerNotifier(final Bundle savedInstanceState) {
        // The listener attaches to the notifier installed just before this call, which is why the
        // call sits between the two replaceNotifier calls.
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener)this);
        // The alarm service is fetched before super.onCreate and before any view callback, so
        // scheduleClose and cancelClose find it set.
        alarmManager = ((AlarmManager) getSystemService(android.content.Context.ALARM_SERVICE));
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

    public static TimelyCloseActivity_.IntentBuilder builder(Context context) {
        return new TimelyCloseActivity_.IntentBuilder(context);
    }

    public static TimelyCloseActivity_.IntentBuilder builder(android.support.v4.app.Fragment fragment) {
        return new TimelyCloseActivity_.IntentBuilder(fragment);
    }

    public static TimelyCloseActivity_.IntentBuilder builder(Fragment fragment) {
        return new TimelyCloseActivity_.IntentBuilder(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The option views come from ids line1 to line5 in matching order. Assignment order here
        // does not matter, because nothing reads the fields until setupViews.
        this.optionView3 = (CheckedTextView) hasViews.findViewById(R.id.line3);
        this.timelyCloseSwitch = (SwitchButton) hasViews.findViewById(R.id.timelyClose);
        this.optionView4 = (CheckedTextView) hasViews.findViewById(R.id.line4);
        this.actionBar = (MyActionBar) hasViews.findViewById(R.id.actionBar);
        this.optionView2 = (CheckedTextView) hasViews.findViewById(R.id.line2);
        this.optionView5 = (CheckedTextView) hasViews.findViewById(R.id.line5);
        this.timeLayout = (LinearLayout) hasViews.findViewById(R.id.timeLayout);
        this.optionView1 = (CheckedTextView) hasViews.findViewById(R.id.line1);
        // setupViews runs last because it builds the options array from these fields and reads the
        // switch state.
        setupViews();
    }

    public static class IntentBuilder
        extends org.androidannotations.api.builder.ActivityIntentBuilder<TimelyCloseActivity_.IntentBuilder> {

        /**
         * At most one fragment field is set, according to the constructor used. With a plain
         * Context both are null and startForResult falls through to the context branches.
         */
        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder(Context context) {
            super(context, TimelyCloseActivity_.class);
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            // The launching context is the fragment's activity, so the fragment must be attached
            // when the builder is created.
            super(fragment.getActivity(), TimelyCloseActivity_.class);
            supportFragment = fragment;
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), TimelyCloseActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Starting through a fragment sends the result back to that fragment. The support path
            // passes no options.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    // Platform fragments accept options only from API 16, so older versions launch
                    // without lastOptions.
                    if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    // ActivityCompat handles options on every version for an Activity. A
                    // non-Activity context cannot get a result, so requestCode is ignored there.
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
