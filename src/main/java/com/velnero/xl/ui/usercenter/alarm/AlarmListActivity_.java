/*
 * Extends AlarmListActivity with AndroidAnnotations view binding and launch helpers. onCreate
 * registers this activity with its own OnViewChangedNotifier, fetches the AlarmManager service,
 * runs the parent's onCreate and then inflates a_alarm_list. Each setContentView overload here
 * fires that notifier, so onViewChanged binds the list view and action bar and then calls
 * setupViews. Activity results with request code 1 are handed to onAddAlarmResult. The nested
 * builder starts the activity from a context, a platform fragment or a support fragment.
 */
package com.velnero.xl.ui.usercenter.alarm;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.velnero.xl.R;
import com.velnero.xl.ui.view.MyActionBar;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AlarmListActivity_ extends AlarmListActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init and super.onCreate, so the registration in
        // init lands in this activity's notifier; the previous one is restored afterwards.
        OnViewChangedNotifier previousViewRegistry_ = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewRegistry_);
        // Inflating after super.onCreate means the parent's onCreate runs before onViewChanged
        // binds the views and calls setupViews.
        setContentView(R.layout.a_alarm_list);
    }

    private void init(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        alarmManager = ((AlarmManager) getSystemService(Context.ALARM_SERVICE));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

    public static AlarmListActivityIntentBuilder intentBuilder(Context context) {
        return new AlarmListActivityIntentBuilder(context);
    }

    public static AlarmListActivityIntentBuilder intentBuilder(Fragment fragment) {
        return new AlarmListActivityIntentBuilder(fragment);
    }

    public static AlarmListActivityIntentBuilder intentBuilder(android.support.v4.app.Fragment fragment) {
        return new AlarmListActivityIntentBuilder(fragment);
    }

    @Override
    public void onViewChanged(HasViews view) {
        // Both fields are assigned before setupViews runs, so setupViews can rely on them when it
        // is called from here.
        alarmList = ((ListView) view.findViewById(R.id.listView));
        actionBar = ((MyActionBar) view.findViewById(R.id.actionBar));
        setupViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is routed; results for any other code are ignored after the parent
        // has seen them.
        switch(requestCode) {
            case 1:
                onAddAlarmResult(resultCode, data);
                break;
            default:
                break;
        }
    }

    public static class AlarmListActivityIntentBuilder
        extends ActivityIntentBuilder<AlarmListActivity_.AlarmListActivityIntentBuilder> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public AlarmListActivityIntentBuilder(Context context) {
            super(context, AlarmListActivity_.class);
        }

        public AlarmListActivityIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), AlarmListActivity_.class);
            this.fragment = fragment;
        }

        public AlarmListActivityIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AlarmListActivity_.class);
            this.supportFragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Launch priority is support fragment, then platform fragment, then the context, so
            // the result comes back to whichever one started it.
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
                    // A context that is not an Activity cannot receive a result, so it starts the
                    // activity normally and requestCode is dropped.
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
