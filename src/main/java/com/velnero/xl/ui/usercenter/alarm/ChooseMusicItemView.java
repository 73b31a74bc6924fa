/*
 * Shows one downloaded song as a row with a play/pause button and a check box, for picking alarm
 * music. setSong stores the song, resolves its local file to a Uri and fills the text views. The
 * shared audio player plays or stops that Uri, and the row listens to the player's callbacks so
 * its icon follows whatever is playing. Checking the box posts a PlaybackEvent carrying the song
 * id on EventBus; every attached row receives it and unchecks itself unless the id is its own,
 * which keeps a single row checked. Player and EventBus registration last from attach to detach.
 */
package com.velnero.xl.ui.usercenter.alarm;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnero.xl.R;
import com.velnero.xl.domain.DownloadItem;
import com.velnero.xl.model.PlaybackEvent;
import com.velnero.xl.utils.AudioFileUtils;
import com.velnero.xl.utils.audio.SharedAudioPlayer;

import java.io.File;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.v_choose_music_item)
public class ChooseMusicItemView extends RelativeLayout implements SharedAudioPlayer.AudioPlayerListener {

    public static final int CHECKED_EVENT = 3;

    @ViewById TextView titleView;
    @ViewById TextView introduceView;
    @ViewById TextView extraInfoView;
    @ViewById ImageView playOrPause;
    @ViewById CheckBox chooseBox;
    @ViewById View divider;

    @Bean
    SharedAudioPlayer audioPlayer;

    @Click
    void togglePlayback() {
        // A row without a local file does nothing.
        if (currentUri == null) {
            return;
        }
        // The button acts as a toggle only for this row's Uri: if another song is playing, play
        // switches the player to this one instead of stopping it.
        if (audioPlayer.isPlaying() && currentUri.equals(audioPlayer.getPlayingUri())) {
            // The icon is set at once rather than waiting for the player's callbacks.
            showPlayIcon();
            audioPlayer.stop();
        } else {
            showPauseIcon();
            audioPlayer.play(currentUri);
        }
    }
    @CheckedChange(R.id.chooseIt)
    void postChosenEvent() {
        if (chooseBox.isChecked()) {
            // Only checking posts an event; unchecking posts nothing, so the list keeps the last
            // chosen id.
            PlaybackEvent chosen = new PlaybackEvent(CHECKED_EVENT, song.getId());
            EventBus.getDefault().post(chosen);
        }
    }

    DownloadItem song;
    private Uri currentUri;

    public ChooseMusicItemView(Context context) {
        super(context);
    }

    public ChooseMusicItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChooseMusicItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onAttachedToWindow() {
        // Listener and EventBus registration are tied to attachment, so recycled rows that are off
        // screen get no callbacks.
        audioPlayer.addListener(this);
        EventBus.getDefault().register(this);
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        audioPlayer.removeListener(this);
        // Playback is stopped on detach only when it is this row's song that is playing.
        if (audioPlayer.isPlaying() && audioPlayer.getPlayingUri().equals(currentUri)) {
            audioPlayer.stop();
        }
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    public void setSong(final DownloadItem song) {
        this.song = song;
        // The Uri is resolved before binding, so togglePlayback and the player callbacks compare
        // against the current song's file.
        currentUri = getCurrentUri();
        bindInfo();
    }

    public DownloadItem getSong() {
        return song;
    }

    public View getDivider() {
        return divider;
    }

    private void bindInfo() {
        titleView.setText(song.getTitle());
        introduceView.setText(song.getIntroduce());
        extraInfoView.setText("收藏 " + song.getCollection() + "    播放 " + song.getHit());
    }

    private void showPlayIcon() {
        playOrPause.setImageResource(R.drawable.ic_choose_music_play);
    }

    private void showPauseIcon() {
        playOrPause.setImageResource(R.drawable.ic_choose_music_pause);
    }

    @Override
    public void onStarted(Uri uri) {
        // When another Uri starts, this row shows the play icon, so at most one row shows pause.
        if (isCurrentUri(uri)) {
            showPauseIcon();
        } else {
            showPlayIcon();
        }
    }

    @Override
    public void onBuffered(Uri uri, boolean userRequest) {
        // 不理睬
    }

    @Override
    public void onPaused(Uri uri) {
        if (isCurrentUri(uri)) {
            showPlayIcon();
        }
    }

    @Override
    public void onCompleted(Uri uri) {
        if (isCurrentUri(uri)) {
            showPlayIcon();
        }
    }

    @Override
    public void onResumed(Uri uri) {
        // 不理睬
    }

    @Override
    public void onStopped(Uri uri) {
        // 不理睬
    }

    private Uri getCurrentUri() {
        Uri currentUri = null;
        if (song != null) {
            // The Uri stays null unless the local file for the action URL exists, which disables
            // the play button for this row.
            File file = AudioFileUtils.getLocalFile(song.getActionUrl());
            if (file != null && file.exists()) {
                currentUri = Uri.fromFile(file);
            }
        }
        return currentUri;
    }

    private boolean isCurrentUri(Uri uri) {
        return currentUri != null && currentUri.equals(uri);
    }

    public void onEventMainThread(PlaybackEvent event) {
        // A checked event for a different song unchecks this box; an event for this row's own id
        // leaves it as it is.
        if (event.getType() == CHECKED_EVENT)
            if (event.getItemId() != song.getId()) {
                chooseBox.setChecked(false);
            }
    }

    public void setChecked(boolean checked) {
        chooseBox.setChecked(checked);
    }
}
