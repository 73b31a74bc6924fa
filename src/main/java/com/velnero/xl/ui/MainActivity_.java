/*
 * Subclass of MainActivity that does its dependency and view wiring. onCreate injects the shared
 * player beans, and then setting the layout fires onViewChanged. That method looks up the tabs,
 * play button and play block, attaches their click handlers, and calls afterViews last. The
 * setContentView overrides repeat this binding on every layout change. The nested intent builder
 * starts MainActivity_ from a context, a platform fragment or a support fragment and picks the
 * matching startActivityForResult.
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
import com.velnero.xl.ui.view.HomeActionView;
import com.velnero.xl.ui.view.PlayBtn;
import com.velnero.xl.utils.audio.AudioPlayerFactory;
import com.velnero.xl.utils.audio.AudioPlayerProvider;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainActivity_ extends MainActivity
        implements HasViews, OnViewChangedListener {

    /**
     * The notifier for this activity alone. onViewChanged listeners registered during onCreate
     * land here.
     */
    private final OnViewChangedNotifier viewRegistry_ = new OnViewChangedNotifier();

    private void injectDependencies_(Bundle icicle) {
        // Registers with whichever notifier is current, and onCreate has set that to
        // viewRegistry_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        audioManager = AudioPlayerFactory.getInstance(this);
        playerController = AudioPlayerProvider.getInstance(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The shared notifier points to this activity's registry only while injecting and running
        // super.onCreate. It is then restored, so registrations land here and the caller's
        // notifier is kept.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewRegistry_);
        injectDependencies_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after super.onCreate, so applyTheme and connect in MainActivity.onCreate run
        // first. This call fires onViewChanged and so afterViews.
        setContentView(R.layout.a_main);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super.setContentView means the view tree exists when onViewChanged calls
        // findViewById.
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

    public static MainActivityIntentBuilder intent(Context context) {
        return new MainActivityIntentBuilder(context);
    }

    public static MainActivityIntentBuilder intent(Fragment fragment) {
        return new MainActivityIntentBuilder(fragment);
    }

    public static MainActivityIntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new MainActivityIntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews container) {
        // These fields are filled before afterViews, which uses them. An id missing from the
        // layout gives null, and that view gets no click handler.
        this.meTab = (HomeActionView) container.findViewById(R.id.me);
        this.foundTab = (HomeActionView) container.findViewById(R.id.found);
        this.playBtn = (PlayBtn) container.findViewById(R.id.playBtn);
        this.talkTab = (HomeActionView) container.findViewById(R.id.talk);
        this.indexTab = (HomeActionView) container.findViewById(R.id.index);
        View playBlockView = container.findViewById(R.id.playBlock);
        if (playBlockView != null) {
            playBlockView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity_.this.onPlayBlockClick();
                }
            });
        }
        if (this.meTab != null) {
            this.meTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity_.this.selectMe();
                }
            });
        }
        if (this.indexTab != null) {
            this.indexTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity_.this.selectIndex();
                }
            });
        }
        if (this.talkTab != null) {
            this.talkTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity_.this.selectTalk();
                }
            });
        }
        if (this.foundTab != null) {
            this.foundTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity_.this.selectFound();
                }
            });
        }
        // Runs last, so initTabs and the listener registration see bound views.
        afterViews();
    }

    public static class MainActivityIntentBuilder
            extends ActivityIntentBuilder<MainActivityIntentBuilder> {

        /**
         * At most one fragment field is set, depending on the constructor used. startForResult
         * checks them in order.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public MainActivityIntentBuilder(Context context) {
            super(context, MainActivity_.class);
        }

        public MainActivityIntentBuilder(Fragment fragment) {
            // The fragment's host activity becomes the context, so the fragment has to be
            // attached.
            super(fragment.getActivity(), MainActivity_.class);
            this.fragment = fragment;
        }

        public MainActivityIntentBuilder(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), MainActivity_.class);
            this.supportFragment = supportFragment;
        }

        /**
         * The result goes to the support fragment first, then to the platform fragment, then to an
         * Activity context. A plain non-Activity context can't get results, so it only starts the
         * activity and requestCode goes unused. Options are passed only from JELLY_BEAN on, where
         * the overloads taking a Bundle exist.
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
