/*
 * Subclass of SoundBackActivity that injects its helper objects and views and offers intent
 * builders to start it. onCreate first installs its own view notifier. While that notifier is
 * installed, init registers this activity and fills the recorder, preferences and player fields.
 * onCreate then restores the previous notifier and sets the layout. Each setContentView call
 * notifies the injector, which runs onViewChanged to bind the five views by id and call
 * afterViews, so afterViews runs after SoundBackActivity.onCreate.
 */
package com.velnero.xl.ui.found;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnero.xl.R;
import com.velnero.xl.ui.view.MyActionBar;
import com.velnero.xl.ui.view.RecordMicView;
import com.velnero.xl.utils.PreferencesProvider;
import com.velnero.xl.utils.audio.AudioPlayerFactory;
import com.velnero.xl.utils.audio.AudioRecorderFactory;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SoundBackActivity_
    extends SoundBackActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds this activity's view listener so that layout changes are routed back to onViewChanged.
     */
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapped in so the registration in init lands on viewInjector; the previous notifier is
        // put back after super.onCreate.
        OnViewChangedNotifier previousRegistry = OnViewChangedNotifier.replaceNotifier(viewInjector);
        // Fields are filled before super.onCreate, so they are set before any parent code runs.
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousRegistry);
        // Set last, after the parent has set up the chat room, and this call triggers view binding
        // and afterViews.
        setContentView(R.layout.a_sound_back);
    }

    private void init(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        audioRecorder = AudioRecorderFactory.getInstance(this);
        shareHelper = PreferencesProvider.getInstance(this);
        audioPlayer = AudioPlayerFactory.getInstance(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every layout call rebinds the views and runs afterViews again.
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewInjector.notifyViewChanged(this);
    }

    public static IntentBuilder builder(Context context) {
        return new IntentBuilder(context);
    }

    public static IntentBuilder builder(Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    public static IntentBuilder builder(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below SDK level 5, the first back key press is routed to onBackPressed by hand, and the
        // key still goes on to super.
        if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == KeyEvent.KEYCODE_BACK)&& (event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onViewChanged(HasViews container) {
        // Each cast follows the layout's view type, and an id missing from the layout leaves its
        // field null.
        recordMicView = ((RecordMicView) container.findViewById(R.id.recordMicView));
        recordDurationView = ((TextView) container.findViewById(R.id.recordDurationView));
        actionBar = ((MyActionBar) container.findViewById(R.id.actionBar));
        leftNumber = ((TextView) container.findViewById(R.id.leftNumber));
        textBefRecord = ((TextView) container.findViewById(R.id.textBefRecord));
        // Called only after all views are bound, since afterViews uses recordMicView, actionBar
        // and leftNumber.
        afterViews();
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<IntentBuilder>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, SoundBackActivity_.class);
        }

        /**
         * Fragment constructors take the context from fragment.getActivity() and keep the fragment
         * for startForResult.
         */
        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), SoundBackActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SoundBackActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Launch path order: support fragment, then platform fragment, then an Activity
            // context, then a plain context.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    // Launch options are passed only from JELLY_BEAN on, where that overload
                    // exists.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            // A plain Context cannot receive a result, so requestCode is not used
                            // here.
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
