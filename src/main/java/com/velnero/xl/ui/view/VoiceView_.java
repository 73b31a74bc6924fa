/*
 * Builds VoiceView from its layout and sets up its player and click handling. The constructors
 * register this instance with its own notifier and take the audio player from AudioPlayerFactory,
 * so audioPlayer is set before any inflation or attach. onFinishInflate inflates v_voice once and
 * notifies. onViewChanged then binds the four child views, attaches click listeners to the
 * duration block and the delete button, and applies the horizontal orientation.
 */
package com.velnero.xl.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnero.xl.R;
import com.velnero.xl.utils.audio.AudioPlayerFactory;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VoiceView_ extends VoiceView implements HasViews, OnViewChangedListener {

    private boolean initialized = false;
    private final OnViewChangedNotifier holder = new OnViewChangedNotifier();

    public VoiceView_(Context context) {
        super(context);
        init();
    }

    public VoiceView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VoiceView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public static VoiceView build(Context context) {
        VoiceView_ instance = new VoiceView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!initialized) {
            initialized = true;
            inflate(getContext(), R.layout.v_voice, this);
            holder.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init() {
        // Only the listener registration needs holder in place; the previous notifier is restored
        // before init returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(holder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // It is assigned in the constructor because onAttachedToWindow and refresh both use
        // audioPlayer.
        audioPlayer = AudioPlayerFactory.getInstance(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static VoiceView build(Context context, AttributeSet attrs) {
        VoiceView_ instance = new VoiceView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static VoiceView build(Context context, AttributeSet attrs, int defStyle) {
        VoiceView_ instance = new VoiceView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.durationBlock = ((FrameLayout) finder.findViewById(R.id.durationBlock));
        this.durationView = ((TextView) finder.findViewById(R.id.durationView));
        this.playFlag = ((ImageView) finder.findViewById(R.id.playFlag));
        // The delete button's layout id is deleteVoice, while its field is deleteButton.
        this.deleteButton = ((ImageView) finder.findViewById(R.id.deleteVoice));
        if (durationBlock != null) {
            durationBlock.setOnClickListener(new VoiceViewStopClickListener(this));
        }
        if (deleteButton != null) {
            // Both listeners are built with this view; the null checks let a layout without either
            // view still bind.
            deleteButton.setOnClickListener(new VoiceViewStartClickListener(this));
        }
        // Runs after the children are bound, so the layout is horizontal before its first measure.
        initOrientation();
    }
}
