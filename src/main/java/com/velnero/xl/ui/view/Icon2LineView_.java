/*
 * Subclass that inflates the row layout and binds Icon2LineView's fields. Each constructor
 * registers the view with its own notifier; onFinishInflate inflates once and notifies it, which
 * runs onViewChanged to look up every view by id. Views created in code must go through build,
 * which calls onFinishInflate itself.
 */
package com.velnero.xl.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velnero.xl.R;
import com.velnero.xl.ui.comm.CircleNetWorkImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class Icon2LineView_ extends Icon2LineView implements HasViews, OnViewChangedListener {

	private boolean alreadyInflated = false;
	private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

	public Icon2LineView_(Context context) {
		super(context);
		init();
	}

	public Icon2LineView_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public static Icon2LineView build(Context context) {
		Icon2LineView_ instance = new Icon2LineView_(context);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		// Inflates once, whether called from build() or by the XML inflater.
		if (!alreadyInflated) {
			alreadyInflated = true;
			inflate(getContext(), R.layout.v_icon_2_line, this);
			viewNotifier.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init() {
		// The static notifier is swapped for this instance's own only during registration and then
		// restored, so the listener is registered on viewNotifier alone.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public void onViewChanged(HasViews finder) {
		avatarView = (CircleNetWorkImageView) finder.findViewById(R.id.avatarView);
		nameView = (TextView) finder.findViewById(R.id.nameView);
		introduceView = (TextView) finder.findViewById(R.id.introduceView);
		likeView = (CheckBox) finder.findViewById(R.id.likeView);
		// The click listener is attached only when the inflated layout actually contains the
		// checkbox.
		if (likeView != null) {
			likeView.setOnClickListener(new Icon2LineViewClickListener(this));
		}
	}
}
