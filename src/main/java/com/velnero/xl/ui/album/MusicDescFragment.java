/*
 * Fragment that shows a music description. If the superclass view factory returns no view, it
 * inflates f_music_desc itself. onCreate installs this instance's view-change notifier while the
 * superclass runs, and injectExtras registers the fragment as the listener there. onViewCreated
 * then fires the notifier, and onViewChanged binds the descView text view into the inherited
 * descriptionText field. findViewById searches only the root view held between onCreateView and
 * onDestroyView. The nested builder creates the fragment and passes it the builder's argument
 * bundle.
 */
package com.velnero.xl.ui.album;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnero.xl.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MusicDescFragment extends MusicDescriptionView implements
		HasViews, OnViewChangedListener {
	private View rootView;
	private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The registration in injectExtras lands on this notifier because it is installed first.
		// The previous notifier is put back after the superclass call.
		OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(this.notifier);
		injectExtras(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previous);
	}

	@Override
	public View findViewById(int id) {
		return this.rootView == null ? null : this.rootView.findViewById(id);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.rootView = super.onCreateView(inflater, container,
				savedInstanceState);
		if (this.rootView == null) {
			this.rootView = inflater.inflate(R.layout.f_music_desc, container,
					false);
		}
		return this.rootView;
	}

	@Override
	public void onDestroyView() {
		this.rootView = null;
		super.onDestroyView();
	}

	private void injectExtras(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		this.notifier.notifyViewChanged(this);
	}

	public static FragmentBuilder_ newBuilder() {
		return new FragmentBuilder_();
	}

	@Override
	public void onViewChanged(HasViews container) {
		this.descriptionText = ((TextView) container
				.findViewById(R.id.descView));
	}

	public static class FragmentBuilder_ extends
			FragmentBuilder<FragmentBuilder_, MusicDescriptionView> {
		@Override
		public MusicDescriptionView build() {
			MusicDescFragment fragment_ = new MusicDescFragment();
			fragment_.setArguments(this.args);
			return fragment_;
		}
	}
}
