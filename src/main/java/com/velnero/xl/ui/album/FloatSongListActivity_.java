/*
 * Binds FloatSongListActivity to its layout, views, the play queue and the "id" launch extra. In
 * onCreate it makes this activity's notifier current, registers itself, obtains the play queue
 * from AudioPlayerProvider and reads catalogId. It then runs the parent onCreate, restores the
 * previous notifier and sets the layout. That triggers onViewChanged, which looks up the views,
 * hooks the close button and calls init, so audioPlayer and catalogId are set before loadSongs
 * decides where the list comes from. IntentBuilder starts the activity with the catalog id.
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
import com.velnero.xl.utils.audio.AudioPlayerProvider;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FloatSongListActivity_ extends FloatSongListActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();
    /**
     * Key read into catalogId by injectExtras and written by IntentBuilder.withId.
     */
    public static final String EXTRA_ID = "id";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the former notifier so it can be restored after super.onCreate.
        OnViewChangedNotifier previousViewHelper = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
        this.initFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewHelper);
        this.setContentView(R.layout.a_float_list);
    }

    private void initFromBundle(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Must be assigned before init, because loadSongs reads the play source at once.
        this.audioPlayer = AudioPlayerProvider.getInstance(this);
        this.injectExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload reruns view binding and init, which loads the songs again.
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

    public static FloatSongListActivity_.IntentBuilder intent(Context context) {
        return new FloatSongListActivity_.IntentBuilder(context);
    }

    public static FloatSongListActivity_.IntentBuilder intent(Fragment supportFragment) {
        return new FloatSongListActivity_.IntentBuilder(supportFragment);
    }

    public static FloatSongListActivity_.IntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new FloatSongListActivity_.IntentBuilder(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API level 5 the platform does not call onBackPressed, so a first back press closes
        // the page; the key is then still passed on.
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
        this.inputCommentView = ((InputCommentView) container.findViewById(R.id.inputCommentView));
        // init hides inputCommentView and configures listView, so both must be present in
        // a_float_list.
        this.listView = ((PullToRefreshListView) container.findViewById(R.id.listView));
        this.titleView = ((TextView) container.findViewById(R.id.titleView));
        View closePageView = container.findViewById(R.id.closePage);
        // The close view is optional; when it is present, its clicks go to
        // FloatSongListButtonListener.
        if (closePageView != null) {
            closePageView.setOnClickListener(new FloatSongListButtonListener(this));
        }
        this.init();
    }

    private void injectExtras() {
        Bundle args_ = this.getIntent().getExtras();
        if (args_ != null) {
            // If the key is absent, catalogId keeps its value, which is 0 on a fresh activity, and
            // that value is what a recommendation request would send.
            if (args_.containsKey(EXTRA_ID)) {
                this.catalogId = ((int) args_.getInt(EXTRA_ID));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Updates catalogId only; the list on screen is not reloaded here.
        this.injectExtras();
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<FloatSongListActivity_.IntentBuilder> {
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, FloatSongListActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), FloatSongListActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), FloatSongListActivity_.class);
            this.supportFragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Launch order is support fragment, then platform fragment, then an Activity context.
            // Otherwise plain startActivity is used, where no result can come back and the request
            // code is dropped.
            if (this.supportFragment != null) {
                this.supportFragment.startActivityForResult(this.intent, requestCode);
            } else {
                if (this.fragment != null) {
                    if (Build.VERSION.SDK_INT >= 16) {
                        this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
                    } else {
                        this.fragment.startActivityForResult(this.intent, requestCode);
                    }
                } else {
                    if (this.context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) this.context), this.intent, requestCode, this.lastOptions);
                    } else {
                        // startActivity with an options bundle exists only from API 16.
                        if (Build.VERSION.SDK_INT >= 16) {
                            this.context.startActivity(this.intent, this.lastOptions);
                        } else {
                            this.context.startActivity(this.intent);
                        }
                    }
                }
            }
        }

        public FloatSongListActivity_.IntentBuilder withId(int value) {
            // Uses the same "id" key as EXTRA_ID, so injectExtras finds the value.
            return super.extra("id", value);
        }
    }
}
