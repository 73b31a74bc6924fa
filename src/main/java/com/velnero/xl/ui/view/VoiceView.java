/*
 * Shows one recorded voice clip as a tappable bar and keeps the bar's play or pause icon in step
 * with the shared audio player. setAudio stores the uri and duration, then refresh sets the
 * duration text, the bar width and the icon. Tapping the bar stops the clip if it is the one
 * playing, and plays it otherwise. The player listener callbacks, registered between attach and
 * detach, move this view's icon to play whenever its clip pauses, stops or completes, or another
 * clip starts.
 */
package com.velnero.xl.ui.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnero.xl.R;
import com.velnero.xl.utils.UiUtils;
import com.velnero.xl.utils.audio.SharedAudioPlayer;
import com.velnero.xl.utils.audio.SharedAudioPlayer.AudioPlayerListener;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.v_voice)
public class VoiceView extends LinearLayout implements AudioPlayerListener {

    @Bean
    SharedAudioPlayer audioPlayer;

    @ViewById
    FrameLayout durationBlock;

    @ViewById
    TextView durationView;

    @ViewById
    ImageView playFlag;

    @ViewById
    ImageView deleteButton;

    private Uri uri;

    /**
     * It sets both the duration text and the bar width in refresh.
     */
    private int duration;

    public VoiceView(Context context) {
        super(context);
    }

    public VoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoiceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @AfterViews
    void initOrientation() {
        setOrientation(HORIZONTAL);
    }

    public void setAudio(Uri uri, int duration) {
        this.uri = uri;
        this.duration = duration;
        refresh();
    }

    private void refresh() {
        // The split and text formatting are done by UiUtils; 1.5f is passed through as given.
        int[] durationText = UiUtils.splitSeconds(duration);
        UiUtils.setDurationText(durationText, durationView, 1.5f);
        ViewGroup.LayoutParams params = durationBlock.getLayoutParams();
        float density = getResources().getDisplayMetrics().density;
        // The width is clamped to 100..300 and then treated as dp. For example, 45 gives 100dp,
        // 200 gives 200dp, and 500 gives 300dp.
        int width = Math.max(100, Math.min(duration, 300));
        params.width = (int) (density * width);
        durationBlock.setLayoutParams(params);

        // While a different uri is playing, the play icon is shown.
        if (audioPlayer.isPlaying()) {
            // uri is dereferenced here, so setAudio must not be given a null uri while the player
            // is playing.
            if (uri.equals(audioPlayer.getPlayingUri())) {
                showPauseIcon();
            } else {
                showPlayIcon();
            }
        } else {
            showPlayIcon();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Listening only while attached means views outside the window get no player callbacks.
        audioPlayer.addListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        audioPlayer.removeListener(this);
    }

    public void setEditable(boolean editable) {
        deleteButton.setVisibility(editable ? View.VISIBLE : View.GONE);
    }

    @Click
    void hide() {
        setVisibility(View.GONE);
    }

    @Click
    void durationBlock() {
        // Same condition refresh uses for the pause icon: the player is playing and its uri is
        // this clip's.
        if (audioPlayer.isPlaying() && uri.equals(audioPlayer.getPlayingUri())) {
            showPlayIcon();
            audioPlayer.stop();
        } else {
            // The icon changes before play is called, without waiting for onStarted.
            showPauseIcon();
            audioPlayer.play(uri);
        }
    }

    private void showPlayIcon() {
        playFlag.setImageResource(R.drawable.ic_blue_play);
    }

    private void showPauseIcon() {
        playFlag.setImageResource(R.drawable.ic_blue_pause);
    }

    @Override
    public void onStarted(Uri uri) {
        // Another clip starting resets this view to play, so at most the current clip's view keeps
        // the pause icon.
        if (isCurrent(uri)) {
            showPauseIcon();
        } else {
            showPlayIcon();
        }
    }

    @Override
    public void onPaused(Uri uri) {
        if (isCurrent(uri)) {
            showPlayIcon();
        }
    }

    @Override
    public void onStopped(Uri uri) {
        if (isCurrent(uri)) {
            showPlayIcon();
        }
    }

    @Override
    public void onBuffered(Uri uri, boolean isPlaying) {
    }

    @Override
    public void onResumed(Uri uri) {
    }

    @Override
    public void onCompleted(Uri uri) {
        if (isCurrent(uri)) {
            showPlayIcon();
        }
    }

    private boolean isCurrent(Uri uri) {
        // Null-safe, so callbacks that arrive before setAudio leave the icon alone.
        return this.uri != null && this.uri.equals(uri);
    }
}
