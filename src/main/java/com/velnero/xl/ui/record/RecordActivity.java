/*
 * Recording screen. The record view resets the waveform and starts the recorder, which reports
 * back through the AudioRecordListener callbacks: progress feeds amplitudes and elapsed time to
 * the display, and finish stores the Uri that play later hands to the shared player. Pause and
 * onDestroy both stop the recorder.
 */
package com.velnero.xl.ui.record;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.velnero.xl.R;
import com.velnero.xl.ui.comm.BaseActivity;
import com.velnero.xl.utils.Logger;
import com.velnero.xl.utils.UiUtils;
import com.velnero.xl.utils.audio.SharedAudioPlayer;
import com.velnero.xl.utils.audio.AudioRecorder;
import com.velnero.xl.utils.audio.AudioRecorder.AudioRecordListener;
import com.velnero.xl.utils.audio.WaveformView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 录音界面
 */
@EActivity(R.layout.a_record)
public class RecordActivity extends BaseActivity implements WaveformView.WaveformListener, AudioRecordListener {

    @ViewById(R.id.elapsedTime)
    TextView elapsedTimeView;

    @ViewById(R.id.captionView)
    TextView captionView;

    @ViewById(R.id.waveformView)
    WaveformView waveformView;

    @Bean
    AudioRecorder recorder;

    @Bean
    SharedAudioPlayer player;

    /**
     * Set only by onRecordFinished and cleared by startRecording.
     */
    Uri audioUri;

    /**
     * Called from the subclass's onViewChanged after waveformView is bound, so both listeners can
     * be attached to live objects.
     */
    @AfterViews
    void initRecorder() {
        waveformView.setWaveformListener(this);

        recorder.setEnabled(true);
        recorder.setListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops only a recording that is still running, so leaving the screen does not leave the
        // recorder active.
        if (recorder.isRecording()) {
            recorder.stop(false);
        }

    }

    @Click(R.id.record)
    void startRecording() {
        // Clearing audioUri keeps play a no-op until onRecordFinished delivers the new file.
        audioUri = null;
        waveformView.reset();
        waveformView.setRecording(true);
        recorder.start();
    }

    @Click(R.id.pause)
    void pauseRecording() {
        recorder.stop(true);
    }

    @Click(R.id.play)
    void playRecording() {
        if (audioUri != null) {
            player.play(audioUri);
        }
    }

    /**
     * On failure it logs, sets RESULT_CANCELED and uses the failure title; on success it only logs
     * and sets no result. The dialog is not cancelable, so its single button, which finishes the
     * activity, is the only way to close it.
     */
    @UiThread
    void showResult(final Exception e, final String msg) {

        String title;
        if (e != null) {
            Logger.e(msg, e);
            title = "录音失败";
            setResult(RESULT_CANCELED, new Intent());
        } else {
            Logger.d("Success: " + msg);
            title = "录音完成";
        }

        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton("退出", new FinishClickListener(this))
                .setCancelable(false)
                .show();
    }

    @Override
    public void onRecordError() {
        showToast("录音失败");
        // Turns the waveform's recording state off, as onRecordFinished does, so a failed run
        // stops showing as recording.
        waveformView.setRecording(false);
    }

    @Override
    public void onRecordingFinished() {
    }

    @Override
    public void onRecordProgress(int amplitude, int elapsedSeconds) {
        waveformView.addAmplitude((double) amplitude);
        UiUtils.setDurationText(UiUtils.splitSeconds(elapsedSeconds), elapsedTimeView, 1.0f);
    }

    @Override
    public void onRecordFinished(Uri audioUri, int duration) {
        waveformView.setRecording(false);
        this.audioUri = audioUri;
    }
}
