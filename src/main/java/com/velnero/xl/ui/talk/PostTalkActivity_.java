/*
 * Subclass that performs PostTalkActivity's wiring at runtime. onCreate first runs initInjections,
 * which registers the view-change listener, loads the highlight color, obtains locationHelper and
 * audioRecorder, and reads the type extra. setContentView then triggers onViewChanged, which binds
 * every view field, attaches listeners and finally calls setupViews. onAudioUploaded is redirected
 * to the main thread, and PostTalkIntentBuilder starts the screen with the type extra under
 * EXTRA_TYPE.
 */
package com.velnero.xl.ui.talk;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.velnero.xl.R;
import com.velnero.xl.ui.view.FlowLayout;
import com.velnero.xl.ui.view.MyActionBar;
import com.velnero.xl.ui.view.RecordMicView;
import com.velnero.xl.ui.view.VoiceView;
import com.velnero.xl.utils.SingletonLocationHelper;
import com.velnero.xl.utils.audio.AudioRecorderFactory;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PostTalkActivity_
    extends PostTalkActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * The key shared by setType when building the intent and by readIntentExtras when reading it.
     */
    public final static String EXTRA_TYPE = "type";
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whatever thread posts
     * them.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        // Injections run before super.onCreate, so type, the helpers and the color are set before
        // PostTalkActivity.onCreate and long before setupViews.
        initInjections(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs only after the notifier is restored; the overridden setContentView then notifies
        // this activity, which binds the views.
        setContentView(R.layout.a_post_talk);
    }

    private void initInjections(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        highlightColor = getResources().getColor(R.color.blue);
        // Both are obtained through getInstance accessors rather than constructed here.
        locationHelper = SingletonLocationHelper.getInstance(this);
        audioRecorder = AudioRecorderFactory.getInstance(this);
        readIntentExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies, so views are rebound whichever form is used.
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams p) {
        super.setContentView(view, p);
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier.notifyViewChanged(this);
    }

    public static PostTalkIntentBuilder intent(Context context) {
        return new PostTalkIntentBuilder(context);
    }

    public static PostTalkIntentBuilder intent(Fragment fragment) {
        return new PostTalkIntentBuilder(fragment);
    }

    public static PostTalkIntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new PostTalkIntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        locationView = ((TextView) hasViews.findViewById(R.id.locationView));
        showLocationSwitch = ((SwitchButton) hasViews.findViewById(R.id.showLocation));
        imageContainer = ((FlowLayout) hasViews.findViewById(R.id.imageContainer));
        leftNumberView = ((TextView) hasViews.findViewById(R.id.leftNumber));
        actionBar = ((MyActionBar) hasViews.findViewById(R.id.actionBar));
        recordingTextView = ((TextView) hasViews.findViewById(R.id.recordingTextView));
        textBeforeRecordView = ((TextView) hasViews.findViewById(R.id.textBefRecord));
        userInput = ((EditText) hasViews.findViewById(R.id.userInput));
        recordBlock = hasViews.findViewById(R.id.recordBlock);
        recordDurationView = ((TextView) hasViews.findViewById(R.id.recordDurationView));
        anonymousCheckBox = ((CheckBox) hasViews.findViewById(R.id.anonymous));
        chooseColorLayout = ((LinearLayout) hasViews.findViewById(R.id.chooseColor));
        recordMicView = ((RecordMicView) hasViews.findViewById(R.id.recordMicView));
        voiceView = ((VoiceView) hasViews.findViewById(R.id.voiceView));
        colorView = ((ImageView) hasViews.findViewById(R.id.colorView));
        addImageView = ((ImageView) hasViews.findViewById(R.id.addImage));
        // The null checks let a layout that lacks an id skip that listener.
        if (chooseColorLayout!= null) {
            chooseColorLayout.setOnClickListener(new PostTalkSubmitClickListener(this));
        }
        if (addImageView != null) {
            addImageView.setOnClickListener(new PostTalkAddImageClickListener(this));
        }
        // userInput is looked up again as a TextView only to attach the text watcher.
        TextView textView = ((TextView) hasViews.findViewById(R.id.userInput));
        if (textView!= null) {
            textView.addTextChangedListener(new InputTextWatcher(this));
        }
        // setupViews runs last because it reads actionBar, showLocationSwitch, userInput and the
        // other fields assigned above.
        setupViews();
    }

    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        // Without the extra, type keeps its default of 0, which is TYPE_TEXT.
        if (extras != null) {
            if (extras.containsKey(EXTRA_TYPE)) {
                type = extras.getInt(EXTRA_TYPE);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the extras so type follows a replacing intent; views that are already set up
        // are not reconfigured.
        super.setIntent(newIntent);
        readIntentExtras();
    }

    @Override
    public void onAudioUploaded(Exception e, String result) {
        // Callers may be on any thread, so instead of running the base body directly, this posts a
        // PostTalkErrorRunnable carrying e and result to the main thread.
        uiHandler.post(new PostTalkErrorRunnable(this, e, result));
    }

    /**
     * Runs the original onAudioUploaded body on the main thread.
     */
    void showError(Exception e, String result) {
        super.onAudioUploaded(e, result);
    }

    public static class PostTalkIntentBuilder
        extends ActivityIntentBuilder<PostTalkIntentBuilder>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public PostTalkIntentBuilder(Context context) {
            super(context, PostTalkActivity_.class);
        }

        public PostTalkIntentBuilder(Fragment fragment) {
            // getActivity is null for an unattached fragment, so build only from attached ones.
            super(fragment.getActivity(), PostTalkActivity_.class);
            this.fragment = fragment;
        }

        public PostTalkIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PostTalkActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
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

        /**
         * Stores type as an int extra under EXTRA_TYPE. Pass TYPE_TEXT or TYPE_VOICE, since
         * PostTalkActivity shows the voice layout for any value other than TYPE_TEXT.
         */
        public PostTalkIntentBuilder setType(int type) {
            return super.extra(EXTRA_TYPE, type);
        }

    }

}
