/*
 * Recording runs from startRecording to stopRecording, and a non-null recorder is the recording
 * state. Once started, the single ProgressTask is posted on the main-thread handler and reposts
 * itself through reportProgress until the recorder is cleared. Stopping removes the task, stops
 * and releases the recorder, and then either hands the file to the listener or deletes it.
 */
package com.velnero.xl.utils.audio;

import android.content.Context;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.velnero.xl.utils.CacheDirUtils;
import com.velnero.xl.utils.Logger;

import java.io.File;

/**
 * Records the microphone to an AMR file in the audio cache folder and reports the level (0..4)
 * and the elapsed seconds every 100 ms while recording.
 */
public class AudioRecorder {

	public interface AudioRecordListener {
		void onRecordError();

		void onRecordProgress(int level, int elapsedSeconds);

		void onRecordFinished(Uri file, int durationSeconds);
	}

	/**
	 * Milliseconds between progress callbacks.
	 */
	private static final int PROGRESS_INTERVAL = 100;

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable progressTask = new ProgressTask(this);
	private AudioRecordListener listener;
	private MediaRecorder recorder;
	private File outputFile;
	private long startTime;
	private boolean enabled = true;

	AudioRecorder(Context context) {
		this.context = context;
	}

	public void setListener(AudioRecordListener listener) {
		this.listener = listener;
	}

	/**
	 * While disabled, start does nothing.
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * True from a successful start until stopRecording runs; a failed start leaves it false.
	 */
	public boolean isRecording() {
		return recorder != null;
	}

	public void startRecording() {
		// A second start while recording is ignored, as is any start while disabled.
		if (!enabled || recorder != null) {
			return;
		}
		// The timestamp gives each recording its own file name.
		outputFile = CacheDirUtils.getAudioFile(context, "record_" + System.currentTimeMillis() + ".amr");
		recorder = new MediaRecorder();
		try {
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(outputFile.getPath());
			recorder.prepare();
			recorder.start();
		} catch (Exception e) {
			Logger.error(e.getMessage(), e);
			// On failure the recorder is released and the partial file is removed. No progress
			// task is scheduled.
			recorder.release();
			recorder = null;
			outputFile.delete();
			if (listener != null) {
				listener.onRecordError();
			}
			return;
		}
		// Taken after start succeeds, so elapsed time counts from the real start of recording.
		startTime = SystemClock.elapsedRealtime();
		handler.postDelayed(progressTask, PROGRESS_INTERVAL);
	}

	/**
	 * Ends the recording; with save the file is handed to the listener, else it is deleted.
	 */
	public void stopRecording(boolean save) {
		if (recorder == null) {
			return;
		}
		// Removed first, so no progress callback follows the stop.
		handler.removeCallbacks(progressTask);
		// Measured before stop and truncated to whole seconds, so 2.9 s gives 2.
		int duration = getElapsedSeconds();
		boolean failed = false;
		try {
			recorder.stop();
		} catch (RuntimeException e) {
			// stop fails when no data was recorded, e.g. right after start
			Logger.error(e.getMessage(), e);
			failed = true;
		}
		recorder.release();
		recorder = null;
		// Stop failed or not saving: the file is deleted. The error callback fires only when a
		// save was asked for and stop failed.
		if (failed || !save) {
			outputFile.delete();
			if (failed && save && listener != null) {
				listener.onRecordError();
			}
		} else if (listener != null) {
			listener.onRecordFinished(Uri.fromFile(outputFile), duration);
		}
	}

	public void start() {
		startRecording();
	}

	public void stop(boolean save) {
		stopRecording(save);
	}

	private int getElapsedSeconds() {
		return (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
	}

	final void reportProgress() {
		// After stopRecording the recorder is null, so a stray run ends here without reposting.
		if (recorder == null) {
			return;
		}
		// getMaxAmplitude is 0..32767 since the last call; five steps make the level.
		int level = Math.min(4, recorder.getMaxAmplitude() * 5 / 32768);
		// The level above uses integer math: an amplitude of 20000 gives 100000 / 32768 = 3, and
		// 32767 gives 4.
		if (listener != null) {
			listener.onRecordProgress(level, getElapsedSeconds());
		}
		handler.postDelayed(progressTask, PROGRESS_INTERVAL);
	}

	/**
	 * One instance is shared, so handler.removeCallbacks in stopRecording finds the pending post.
	 */
	static class ProgressTask implements Runnable {
		final AudioRecorder recorder;

		ProgressTask(AudioRecorder recorder) {
			this.recorder = recorder;
		}

		@Override
		public void run() {
			recorder.reportProgress();
		}
	}
}
