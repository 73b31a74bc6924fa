/*
 * Concrete recording activity that wires RecordActivity at runtime. onCreate injects the player
 * and recorder, then setContentView inflates the layout and fires onViewChanged, which binds the
 * three view fields, attaches the play, record and pause listeners and calls initRecorder.
 * showResult is rerouted through a main-looper Handler and ErrorRunnable back to the original
 * dialog code. IntentBuilder launches the activity from a Context, a framework Fragment or a
 * support Fragment.
 */
package com.velnero.xl.ui.record;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnero.xl.R;
import com.velnero.xl.utils.audio.AudioPlayerFactory;
import com.velnero.xl.utils.audio.AudioRecorderFactory;
import com.velnero.xl.utils.audio.WaveformView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RecordActivity_ extends RecordActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Fired by every setContentView overload, so view binding and initRecorder run again whenever
     * the content is replaced.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so runnables posted from any thread run on the UI thread.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * Static bridge for ErrorRunnable, which cannot reach the private superShowResult itself.
     */
    static void callSuperShowResult(RecordActivity_ activity, Exception e, String msg) {
        activity.superShowResult(e, msg);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier so the registration in injectDependencies attaches
        // this activity to it; the previous notifier is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Must follow injection: it triggers onViewChanged, whose initRecorder call uses recorder.
        setContentView(R.layout.a_record);
    }

    private void injectDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Both come from factories that take this activity as the context, not from direct
        // construction.
        this.player = AudioPlayerFactory.getInstance(this);
        this.recorder = AudioRecorderFactory.getInstance(this);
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

    public static RecordActivity_.IntentBuilder intent(Context context) {
        return new RecordActivity_.IntentBuilder(context);
    }

    public static RecordActivity_.IntentBuilder intent(Fragment fragment) {
        return new RecordActivity_.IntentBuilder(fragment);
    }

    public static RecordActivity_.IntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new RecordActivity_.IntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves the matching field null; the casts assume the layout declares these
        // view types.
        elapsedTimeView = ((TextView) hasViews.findViewById(R.id.elapsedTime));
        captionView = ((TextView) hasViews.findViewById(R.id.captionView));
        waveformView = ((WaveformView) hasViews.findViewById(R.id.waveformView));
        {
            View view = hasViews.findViewById(R.id.play);
            // Each button is optional: when its id is absent no listener is attached and the click
            // method is never reached.
            if (view!= null) {
                view.setOnClickListener(new PlayClickListener(this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.record);
            if (view!= null) {
                view.setOnClickListener(new RecordClickListener(this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.pause);
            if (view!= null) {
                view.setOnClickListener(new PauseClickListener(this));
            }
        }
        // Called last so the waveform and recorder listeners are set only after waveformView is
        // bound.
        initRecorder();
    }

    @Override
    public void showResult(Exception e, String msg) {
        // Posts rather than calling super, so the dialog is built on the main thread even when a
        // recorder callback calls this from another thread; the call returns before the dialog
        // appears.
        uiHandler.post(new ErrorRunnable(this, e, msg));
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<RecordActivity_.IntentBuilder>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, RecordActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), RecordActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), RecordActivity_.class);
            this.supportFragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    // The overload taking lastOptions exists only from JELLY_BEAN (API 16); older
                    // releases drop the options.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    // A Context that is not an Activity cannot receive a result, so requestCode is
                    // ignored and the activity is simply started.
                    if (context instanceof Activity) {
                        Activity activity = ((Activity)(context));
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

    // Runs the original dialog logic, bypassing the UI-thread redirect above
    private void superShowResult(Exception e, String msg) {
        super.showResult(e, msg);
    }

}
