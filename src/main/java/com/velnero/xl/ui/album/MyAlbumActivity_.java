/*
 * Subclass of MyAlbumActivity that injects its view and supports launching it. onCreate installs
 * its own view-change notifier while the superclass runs, then sets the layout. Each
 * setContentView overload notifies that notifier, which calls onViewChanged; that binds stateView
 * to the mediaStateView id and then calls onViewsReady. The static intentBuilder methods return a
 * builder aimed at this class, created from a context, a framework fragment or a support fragment.
 */
package com.velnero.xl.ui.album;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.velnero.xl.R;
import com.velnero.xl.ui.view.MediaStateView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyAlbumActivity_ extends MyAlbumActivity implements
		HasViews, OnViewChangedListener {
	private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(this.notifier);
		injectExtras(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previous);
		// The layout is set after the previous notifier is restored. Notification still reaches
		// onViewChanged because notifyViewChanged goes through this instance's own notifier field.
		setContentView(R.layout.a_my_album);
	}

	private void injectExtras(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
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
		this.stateView = (MediaStateView) container
				.findViewById(R.id.mediaStateView);
		onViewsReady();
	}

	public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {
		private Fragment fragment;
		private android.support.v4.app.Fragment supportFragment;

		public IntentBuilder_(Context context) {
			super(context, MyAlbumActivity_.class);
		}

		public IntentBuilder_(Fragment fragment) {
			// The fragment's getActivity() supplies the context, so the fragment has to be
			// attached when the builder is made.
			super(fragment.getActivity(), MyAlbumActivity_.class);
			this.fragment = fragment;
		}

		public IntentBuilder_(
				android.support.v4.app.Fragment supportFragment) {
			super(supportFragment.getActivity(), MyAlbumActivity_.class);
			this.supportFragment = supportFragment;
		}

		@Override
		public void startForResult(int requestCode) {
			// The launcher is chosen in this order: support fragment, then framework fragment,
			// then context. A non-Activity context simply starts the activity and drops the
			// request code, so no result comes back in that case.
			if (supportFragment != null)
				supportFragment.startActivityForResult(intent, requestCode);
			else if (fragment != null) {
				// The options bundle is passed only on API 16 and above, where the overload that
				// takes it exists.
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
