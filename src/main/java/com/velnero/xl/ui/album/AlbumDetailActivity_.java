/*
 * Injects dependencies, extras and views into AlbumDetailActivity and provides an intent builder
 * for it. onCreate registers this object on its notifier, fills preferences, tracker and albumId,
 * runs the parent onCreate and then sets the layout. Each setContentView overload fires the
 * notifier, whose onViewChanged binds the three views and calls setupViews, so setupViews sees
 * albumId and the views already set. The builder adds the albumId extra and starts the activity
 * from a context or from either fragment type.
 */
package com.velnero.xl.ui.album;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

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
import android.widget.ProgressBar;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.velnero.xl.R;
import com.velnero.xl.utils.PreferencesProvider;
import com.velnero.xl.utils.SongPlayerFactory;

public final class AlbumDetailActivity_ extends AlbumDetailActivity implements HasViews,
        OnViewChangedListener {

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is swapped in so the registration in injectServices lands on
        // it. The previous notifier is restored after the parent onCreate.
        OnViewChangedNotifier previousListenerRegistry = OnViewChangedNotifier.replaceNotifier(notifier);
        injectServices(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousListenerRegistry);
        // Runs last, after the notifier swap is undone; setContentView fires this activity's own
        // notifier directly.
        setContentView(R.layout.a_album_detail);
    }

    private void injectServices(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        // Services and extras are injected before super.onCreate, so they are set before any
        // parent code runs.
        preferences = PreferencesProvider.get((Context) this);
        tracker = SongPlayerFactory.create(this);
        injectExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload fires the notifier after the content is set, so a later setContentView
        // call looks up the views and runs setupViews again.
        notifier.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        notifier.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        notifier.notifyViewChanged((HasViews) this);
    }

    public static AlbumDetailActivity_.AlbumDetailIntentBuilder intentFor(Context context) {
        return new AlbumDetailActivity_.AlbumDetailIntentBuilder(context);
    }

    public static AlbumDetailActivity_.AlbumDetailIntentBuilder intentFor(android.app.Fragment fragment) {
        return new AlbumDetailActivity_.AlbumDetailIntentBuilder(fragment);
    }

    public static AlbumDetailActivity_.AlbumDetailIntentBuilder intentFor(android.support.v4.app.Fragment fragment) {
        return new AlbumDetailActivity_.AlbumDetailIntentBuilder(fragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API level 5, a first press of key code 4 with no repeat is routed to
        // onBackPressed. The event then still reaches the parent handler.
        if ((org.androidannotations.api.SdkVersionHelper.getSdkInt() < 5) && ((keyCode == 4) && (event.getRepeatCount() == 0))) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views are looked up by id and setupViews runs right after, so an id missing from the
        // layout leaves a null field there.
        listView = (ObservableListView) hasViews.findViewById(R.id.listView);
        bottomActionView = (AlbumBottomActionView) hasViews.findViewById(R.id.albumBottomActionView);
        loadingView = (ProgressBar) hasViews.findViewById(R.id.loadingView);
        setupViews();
    }

    /**
     * Must match the key that withAlbumId writes.
     */
    public static final String EXTRA_ALBUM_ID = "albumId";

    private void injectExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            // Without the key, albumId keeps its previous value.
            if (extras_.containsKey(EXTRA_ALBUM_ID)) {
                albumId = extras_.getInt(EXTRA_ALBUM_ID);
            }
        }
    }

    @Override
    public void setIntent(Intent intent) {
        // A new intent re-reads the extras, so albumId follows it.
        super.setIntent(intent);
        injectExtras();
    }

    public static class AlbumDetailIntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<AlbumDetailActivity_.AlbumDetailIntentBuilder> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public AlbumDetailIntentBuilder(Context context) {
            super(context, AlbumDetailActivity_.class);
        }

        public AlbumDetailIntentBuilder(android.app.Fragment fragment) {
            super(fragment.getActivity(), AlbumDetailActivity_.class);
            this.fragment = fragment;
        }

        public AlbumDetailIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AlbumDetailActivity_.class);
            supportFragment = fragment;
        }

        /**
         * Picks where to start from, in this order: support fragment, platform fragment, then an
         * Activity context. A plain context starts without a result, so requestCode is dropped
         * there. Options are passed only on API 16 and above.
         */
        @Override
        public void startForResult(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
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

        /**
         * Writes albumId under the same key that injectExtras reads.
         */
        public AlbumDetailActivity_.AlbumDetailIntentBuilder withAlbumId(int albumId) {
            return super.extra("albumId", albumId);
        }
    }
}
