/*
 * Subclass that binds the action bar after the layout is set, calls init, and moves the two
 * annotated methods onto their threads. loadPlayList runs its parent body on BackgroundExecutor,
 * and showPlayList posts its parent body to a Handler on the main looper, so the database read
 * runs off the UI thread and the fragment change runs on it. onCreate swaps in viewHelper so
 * restoreState registers this activity, runs the parent onCreate, restores the previous notifier
 * and then sets the a_container layout, which triggers onViewChanged. The builder starts this
 * screen from a context or a fragment.
 */
package com.velnero.xl.ui.usercenter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.velnero.xl.domain.PlayListItem;
import com.velnero.xl.ui.view.MyActionBar;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.List;

public final class PlayListActivity_ extends PlayListActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so posts made from the background task run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier oldRegisterView = OnViewChangedNotifier.replaceNotifier(viewHelper);
        restoreState(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(oldRegisterView);
        // Setting the layout triggers onViewChanged, and with it init and the load.
        setContentView(com.velnero.xl.R.layout.a_container);
    }

    private void restoreState(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        viewHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewHelper.notifyViewChanged((HasViews) this);
    }

    public static PlayListActivityBuilder builder(Context context) {
        return new PlayListActivityBuilder(context);
    }

    public static PlayListActivityBuilder builder(android.app.Fragment fragment) {
        return new PlayListActivityBuilder(fragment);
    }

    public static PlayListActivityBuilder builder(android.support.v4.app.Fragment supportFragment) {
        return new PlayListActivityBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews container) {
        // Only the action bar is bound here; the list goes into the container through
        // replaceFragment.
        this.actionBar = ((MyActionBar) container.findViewById(com.velnero.xl.R.id.actionBar));

        init();
    }

    @Override
    public void showPlayList(final List<PlayListItem> items) {
        // Posting instead of calling directly makes the parent body run on the main thread, even
        // when showPlayList is called from the background task.
        handler.post(new Runnable() {
            @Override
            public void run() {
                PlayListActivity_.super.showPlayList(items);
            }
        });
    }

    @Override
    public void loadPlayList() {
        // The parent body and its database query run on the executor's thread, and this call
        // returns to init at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                PlayListActivity_.super.loadPlayList();
            }
        });
    }

    public static class PlayListActivityBuilder
            extends ActivityIntentBuilder<PlayListActivityBuilder> {

        private android.app.Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public PlayListActivityBuilder(Context context) {
            super(context, PlayListActivity_.class);
        }

        public PlayListActivityBuilder(android.app.Fragment fragment) {
            super(fragment.getActivity(), PlayListActivity_.class);
            this.fragment = fragment;
        }

        public PlayListActivityBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PlayListActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                if (Build.VERSION.SDK_INT >= 16) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    fragment.startActivityForResult(intent, requestCode);
                }
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    if (Build.VERSION.SDK_INT >= 16) {
                        context.startActivity(intent, lastOptions);
                    } else {
                        context.startActivity(intent);
                    }
                }
            }
        }
    }
}
