/*
 * Binds FloatMusicDetailActivity to its layout, resources, views and the parcelable song extra.
 * onCreate makes this activity's notifier current, registers the activity, reads the margin and
 * color resources and the song extra, runs the parent onCreate, restores the previous notifier and
 * sets the layout. Setting the content view calls onViewChanged, which looks up the views, hooks
 * the close button and calls init, so resources and song are ready before the detail is drawn.
 * IntentBuilder starts the activity and attaches the song under the key that injectExtras reads.
 */
package com.velnero.xl.ui.album;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnero.xl.R;
import com.velnero.xl.domain.Catalog;
import com.velnero.xl.ui.comm.CircleNetWorkImageView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FloatMusicDetailActivity_ extends FloatMusicDetailActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();
    /**
     * Key shared by injectExtras and IntentBuilder.withSong.
     */
    public static final String EXTRA_SONG = "song";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Listeners registered between here and the restore below go to this activity's notifier.
        OnViewChangedNotifier previousViewHelper = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
        this.initFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewHelper);
        this.setContentView(R.layout.a_float_music_detail);
    }

    private void initFromBundle(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = this.getResources();
        // Resources are resolved before any views exist, because showTags uses both values when
        // init runs.
        this.horizontalMargin = resources_.getDimensionPixelOffset(R.dimen.app_margin_horizontal);
        this.tagTextColor = resources_.getColor(R.color.text_color_night_lv1);
        this.injectExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies listeners, so each new content view rebinds the fields and
        // reruns init.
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

    public static FloatMusicDetailActivity_.IntentBuilder intent(Context context) {
        return new FloatMusicDetailActivity_.IntentBuilder(context);
    }

    public static FloatMusicDetailActivity_.IntentBuilder intent(Fragment supportFragment) {
        return new FloatMusicDetailActivity_.IntentBuilder(supportFragment);
    }

    public static FloatMusicDetailActivity_.IntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new FloatMusicDetailActivity_.IntentBuilder(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API level 5 the platform does not call onBackPressed, so a first back press closes
        // the page with the slide-out animation. The key still goes on to the parent handler.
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
        this.descView = ((TextView) container.findViewById(R.id.descView));
        // coverImage is bound to the view with id avatarView, and closeButton below is bound to
        // closePage; the layout must keep these ids.
        this.coverImage = ((CircleNetWorkImageView) container.findViewById(R.id.avatarView));
        this.closeButton = ((ImageView) container.findViewById(R.id.closePage));
        this.titleView = ((TextView) container.findViewById(R.id.titleView));
        this.tagContainer = ((LinearLayout) container.findViewById(R.id.tagContainer));
        // If the layout lacks closePage, the button stays null and no click listener is set.
        if (closeButton != null) {
            closeButton.setOnClickListener(new FloatMusicDetailButtonListener(this));
        }
        this.init();
    }

    private void injectExtras() {
        Bundle args_ = this.getIntent().getExtras();
        // A missing extra or key leaves song null, which makes init return without filling the
        // views.
        if (args_ != null) {
            if (args_.containsKey(EXTRA_SONG)) {
                this.song = ((Catalog) args_.getParcelable(EXTRA_SONG));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the song from a new intent; the views keep showing the old song until init runs
        // again.
        this.injectExtras();
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<FloatMusicDetailActivity_.IntentBuilder> {
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, FloatMusicDetailActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), FloatMusicDetailActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), FloatMusicDetailActivity_.class);
            this.supportFragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Launch order is support fragment, then platform fragment, then an Activity context;
            // otherwise plain startActivity is used and the request code is dropped.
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
                        // The startActivity overload that takes an options bundle exists only from
                        // API 16.
                        if (Build.VERSION.SDK_INT >= 16) {
                            this.context.startActivity(this.intent, this.lastOptions);
                        } else {
                            this.context.startActivity(this.intent);
                        }
                    }
                }
            }
        }

        public FloatMusicDetailActivity_.IntentBuilder withSong(Catalog value) {
            // The cast to Parcelable selects the parcelable extra overload, so Catalog must
            // implement Parcelable; injectExtras reads it back with getParcelable.
            return super.extra("song", Parcelable.class.cast(value));
        }
    }
}
