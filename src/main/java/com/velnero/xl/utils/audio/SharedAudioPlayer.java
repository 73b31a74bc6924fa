package com.velnero.xl.utils.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import com.velnero.xl.event.TimerEvent;
import com.velnero.xl.utils.Logger;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * One MediaPlayer for the whole app. Listeners hear of every uri it plays, so each of them
 * compares the uri with its own.
 */
public class SharedAudioPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnErrorListener {

	public interface AudioPlayerListener {
		void onStarted(Uri uri);

		void onBuffered(Uri uri, boolean isfullyBuffered);

		void onStopped(Uri uri);

		void onCompleted(Uri uri);

		void onPaused(Uri uri);

		void onResumed(Uri uri);
	}

	private final Context context;
	private final ArrayList<AudioPlayerListener> listeners = new ArrayList<AudioPlayerListener>();
	private MediaPlayer mediaPlayer;
	private Uri uri;
	private boolean prepared;
	/**
	 * True from play or resume until pause, stop, completion or error, including while the
	 * player still prepares.
	 */
	private boolean playing;

	SharedAudioPlayer(Context context) {
		this.context = context.getApplicationContext();
		// The sleep timer (WorkService onTimelyClose) posts TimerEvent to stop playback.
		EventBus.getDefault().register(this);
	}

	public void addListener(AudioPlayerListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeListener(AudioPlayerListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Copy of the listeners, so a callback may add or remove listeners.
	 */
	private AudioPlayerListener[] listeners() {
		return listeners.toArray(new AudioPlayerListener[listeners.size()]);
	}

	/**
	 * Stops whatever plays and starts uri once it is prepared.
	 */
	public void play(Uri uri) {
		if (uri == null) {
			return;
		}
		stop();
		this.uri = uri;
		playing = true;
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnBufferingUpdateListener(this);
		mediaPlayer.setOnErrorListener(this);
		try {
			mediaPlayer.setDataSource(context, uri);
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			Logger.error(e.getMessage(), e);
			stop();
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		prepared = true;
		if (playing) {
			mp.start();
			for (AudioPlayerListener l : listeners()) {
				l.onStarted(uri);
			}
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		playing = false;
		for (AudioPlayerListener l : listeners()) {
			l.onCompleted(uri);
		}
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		for (AudioPlayerListener l : listeners()) {
			l.onBuffered(uri, percent >= 100);
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Logger.error("media error " + what + "/" + extra + " " + uri);
		stop();
		return true;
	}

	public void pause() {
		if (mediaPlayer == null) {
			return;
		}
		if (prepared && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
		playing = false;
		for (AudioPlayerListener l : listeners()) {
			l.onPaused(uri);
		}
	}

	public void resume() {
		if (mediaPlayer == null) {
			return;
		}
		playing = true;
		if (prepared) {
			mediaPlayer.start();
			for (AudioPlayerListener l : listeners()) {
				l.onResumed(uri);
			}
		}
	}

	/**
	 * Releases the player; the data source is cleared, so getUri returns null afterwards.
	 */
	public void stop() {
		if (mediaPlayer == null) {
			return;
		}
		Uri stopped = uri;
		mediaPlayer.release();
		mediaPlayer = null;
		uri = null;
		prepared = false;
		playing = false;
		for (AudioPlayerListener l : listeners()) {
			l.onStopped(stopped);
		}
	}

	public void seekTo(int ms) {
		if (mediaPlayer != null && prepared) {
			mediaPlayer.seekTo(ms);
		}
	}

	/**
	 * Position in milliseconds, 0 while nothing is prepared.
	 */
	public int getCurrentPosition() {
		return mediaPlayer != null && prepared ? mediaPlayer.getCurrentPosition() : 0;
	}

	public boolean isPlaying() {
		return playing;
	}

	public Uri getUri() {
		return uri;
	}

	public Uri getDataSource() {
		return uri;
	}

	public Uri getPlayingUri() {
		return uri;
	}

	public void onEventMainThread(TimerEvent event) {
		stop();
	}
}
