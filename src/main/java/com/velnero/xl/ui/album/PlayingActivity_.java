/*
 * Subclass of PlayingActivity that fills its injected fields and views and moves progress updates
 * onto the main thread. onCreate installs its notifier, assigns the dimension and helper objects,
 * runs the superclass onCreate, restores the previous notifier and sets the layout. Each
 * setContentView overload then notifies, which runs onViewChanged to bind views, attach click
 * listeners and call initViewState. The three progress methods are overridden to post runnables to
 * a main-looper handler, and the super* bridges let those runnables run the original bodies. The
 * static builders launch this class from a context or fragment.
 */
package com.velnero.xl.ui.album;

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
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velnero.xl.R;
import com.velnero.xl.ui.view.MediaStateView;
import com.velnero.xl.ui.view.MyActionBar;
import com.velnero.xl.ui.view.RotateImageView;
import com.velnero.xl.utils.PreferencesProvider;
import com.velnero.xl.utils.ReportHelper;
import com.velnero.xl.utils.SongPlayerFactory;
import com.velnero.xl.utils.audio.AudioPlayerFactory;
import com.velnero.xl.utils.audio.AudioPlayerProvider;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PlayingActivity_ extends PlayingActivity implements
		HasViews, OnViewChangedListener {
	private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
	/**
	 * Bound to the main looper, so the posted updates reach views on the UI thread even when
	 * called from the progress timer's thread.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	@Override
	public void onCreate(Bundle savedInstanceState) {
		OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(this.notifier);
		// Fields are assigned before super.onCreate, so they already exist when
		// PlayingActivity.onCreate registers with EventBus and schedules its delayed update.
		injectResources(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previous);
		// The layout is set after the previous notifier is restored. Notification still fires
		// because it goes through this instance's own notifier field.
		setContentView(R.layout.a_playing);
	}

	private void injectResources(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		horizontalMargin = getResources().getDimensionPixelOffset(
				R.dimen.playing_h_margin);
		// statisticsReporter, audioPlayer, mediaController and dataHelper come from getInstance
		// calls, while settingsHelper is created by newInstance.
		statisticsReporter = PreferencesProvider.getInstance(this);
		audioPlayer = AudioPlayerProvider.getInstance(this);
		settingsHelper = ReportHelper.newInstance(this);
		mediaController = AudioPlayerFactory.getInstance(this);
		dataHelper = SongPlayerFactory.getInstance(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		this.notifier.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
		super.setContentView(view, layoutParams);
		this.notifier.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		this.notifier.notifyViewChanged(this);
	}

	public static IntentBuilder_ intentBuilder(Context context) {
		return new IntentBuilder_(context);
	}

	public static IntentBuilder_ intentBuilder(Fragment fragment) {
		return new IntentBuilder_(fragment);
	}

	public static IntentBuilder_ intentBuilder(
			android.support.v4.app.Fragment supportFragment) {
		return new IntentBuilder_(supportFragment);
	}

	@Override
	public void onViewChanged(HasViews container) {
		this.playModeButton = ((ImageView) container.findViewById(R.id.playMode));
		this.commentButton = ((ImageView) container.findViewById(R.id.comment));
		this.playProgressBar = ((SeekBar) container
				.findViewById(R.id.playProgress));
		this.actionBar = ((MyActionBar) container.findViewById(R.id.actionBar));
		this.playOrPauseButton = ((ImageView) container
				.findViewById(R.id.playOrPause));
		this.likeButton = ((ImageView) container.findViewById(R.id.likeIt));
		this.shareButton = ((ImageView) container.findViewById(R.id.share));
		this.previousButton = ((ImageView) container
				.findViewById(R.id.playPrevious));
		this.albumAvatarView = ((RotateImageView) container
				.findViewById(R.id.albumAvatar));
		this.downloadStateView = ((MediaStateView) container
				.findViewById(R.id.downLoad));
		this.nextButton = ((ImageView) container.findViewById(R.id.playNext));
		this.totalDurationView = ((TextView) container
				.findViewById(R.id.totalDuration));
		this.currentDurationView = ((TextView) container
				.findViewById(R.id.currentDuration));
		// Each listener is attached only when its view exists in the layout. The like and download
		// views get their listeners in refreshCatalog instead.
		if (this.playOrPauseButton != null) {
			this.playOrPauseButton.setOnClickListener(new PreviousClickListener(this));
		}
		if (this.shareButton != null) {
			this.shareButton.setOnClickListener(new NextClickListener(this));
		}
		if (this.previousButton != null) {
			this.previousButton.setOnClickListener(new ShuffleClickListener(this));
		}
		if (this.playModeButton != null) {
			this.playModeButton.setOnClickListener(new RepeatClickListener(this));
		}
		if (this.nextButton != null) {
			this.nextButton.setOnClickListener(new PlayClickListener(this));
		}
		if (this.commentButton != null) {
			this.commentButton.setOnClickListener(new PauseClickListener(this));
		}
		// Runs last, so every view field above is set before it adds the player listener and
		// observes the cover view.
		initViewState();
	}

	@Override
	public void updateProgressIfPlaying(int milliSeconds, boolean forceReset) {
		// Whatever thread calls it, the work is posted to the main looper, and the runnable then
		// runs the PlayingActivity body through the bridge.
		this.mainHandler.post(new PlayingPositionFlagRunnable(this,
				milliSeconds, forceReset));
	}

	@Override
	public void updateTimeDisplay(boolean forceReset) {
		this.mainHandler.post(new PlayingEnabledRunnable(this, forceReset));
	}

	@Override
	public void updateProgress(int milliSeconds) {
		this.mainHandler.post(new PlayingPositionRunnable(this, milliSeconds));
	}

	/**
	 * Bridges for the posted runnables: they run the PlayingActivity bodies, not the posting
	 * overrides above.
	 */
	void superUpdateProgressIfPlaying(int milliSeconds, boolean forceReset) {
		super.updateProgressIfPlaying(milliSeconds, forceReset);
	}

	void superUpdateTimeDisplay(boolean forceReset) {
		super.updateTimeDisplay(forceReset);
	}

	void superUpdateProgress(int milliSeconds) {
		super.updateProgress(milliSeconds);
	}

	public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {
		private Fragment fragment;
		private android.support.v4.app.Fragment supportFragment;

		public IntentBuilder_(Context context) {
			super(context, PlayingActivity_.class);
		}

		public IntentBuilder_(Fragment fragment) {
			super(fragment.getActivity(), PlayingActivity_.class);
			this.fragment = fragment;
		}

		public IntentBuilder_(
				android.support.v4.app.Fragment supportFragment) {
			super(supportFragment.getActivity(), PlayingActivity_.class);
			this.supportFragment = supportFragment;
		}

		@Override
		public void startForResult(int requestCode) {
			// The launcher is chosen in this order: support fragment, then framework fragment,
			// then context. A non-Activity context only starts the activity and drops the request
			// code; options are passed on API 16 and above.
			if (supportFragment != null)
				supportFragment.startActivityForResult(intent, requestCode);
			else if (fragment != null) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
					fragment.startActivityForResult(intent, requestCode, lastOptions);
				else
					fragment.startActivityForResult(intent, requestCode);
			} else {
				if (context instanceof Activity) {
					ActivityCompat.startActivityForResult(((Activity) context), intent,
							requestCode, lastOptions);
				} else {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
						context.startActivity(intent, lastOptions);
					else
						context.startActivity(intent);
				}
			}
		}
	}
}
