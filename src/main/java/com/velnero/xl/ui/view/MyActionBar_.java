/*
 * Makes MyActionBar usable: inflates v_action_bar once, binds the five children by id and calls
 * refreshViews to apply the stored attributes. Each constructor registers this instance on its own
 * notifier. The build factories call onFinishInflate directly, because views created in code get
 * no such call from the framework. alreadyInflated keeps a repeated onFinishInflate from adding
 * the layout twice.
 */
package com.velnero.xl.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnero.xl.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyActionBar_ extends MyActionBar implements HasViews,
		OnViewChangedListener {
	private boolean alreadyInflated = false;

	private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

	public MyActionBar_(Context context) {
		super(context);
		init();
	}

	public MyActionBar_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MyActionBar_(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Code-created bars built here have not run readAttributes, so they start from default field
	 * values.
	 */
	public static MyActionBar build(Context context) {
		MyActionBar_ instance = new MyActionBar_(context);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		if (!alreadyInflated) {
			alreadyInflated = true;
			inflate(getContext(), R.layout.v_action_bar, this);
			viewNotifier.notifyViewChanged((HasViews) this);
		}
		super.onFinishInflate();
	}

	private void init() {
		// The listener is registered on this view's notifier, then the previous notifier is
		// restored so other views' registrations are unaffected.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(viewNotifier);
		OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	public static MyActionBar build(Context context, AttributeSet attrs) {
		MyActionBar_ instance = new MyActionBar_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	public static MyActionBar build(Context context, AttributeSet attrs,
			int defStyle) {
		MyActionBar_ instance = new MyActionBar_(context, attrs, defStyle);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onViewChanged(HasViews finder) {
		moreBtn = (ImageView) finder.findViewById(R.id.moreBtn);
		divider = finder.findViewById(R.id.divider);
		actionText = (TextView) finder.findViewById(R.id.actionText);
		backBtn = (ImageView) finder.findViewById(R.id.backBtn);
		titleView = (TextView) finder.findViewById(R.id.titleView);
		// Called only after all five references are assigned, since refreshViews dereferences each
		// of them.
		refreshViews();
	}
}
