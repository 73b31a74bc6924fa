/*
 * Makes JumpView usable: inflates v_jump_line into this view, looks up the three children by id,
 * assigns them to JumpView's fields and then calls refreshViews. Each constructor registers this
 * instance on its own notifier. Inflation happens in onFinishInflate, called by the framework
 * after XML inflation or directly by the build factories. alreadyInflated keeps the layout from
 * being added twice if onFinishInflate runs again.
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

public final class JumpView_ extends JumpView implements HasViews,
		OnViewChangedListener {
	/**
	 * Set on the first onFinishInflate, so repeat calls skip inflation and only reach the
	 * superclass.
	 */
	private boolean alreadyInflated = false;

	private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

	public JumpView_(Context context) {
		super(context);
		init();
	}

	public JumpView_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public JumpView_(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Views created in code get no onFinishInflate from the framework, so each build factory calls
	 * it to inflate and bind before returning.
	 */
	public static JumpView build(Context context) {
		JumpView_ instance = new JumpView_(context);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		if (!alreadyInflated) {
			alreadyInflated = true;
			inflate(getContext(), R.layout.v_jump_line, this);
			viewNotifier.notifyViewChanged((HasViews) this);
		}
		super.onFinishInflate();
	}

	private void init() {
		// Swaps in this view's notifier so the register call attaches the listener to it, then
		// restores the previous one so outer registrations are untouched. Restoring before
		// registering would attach the listener to the wrong notifier.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(viewNotifier);
		OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	public static JumpView build(Context context, AttributeSet attrs) {
		JumpView_ instance = new JumpView_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	public static JumpView build(Context context, AttributeSet attrs,
			int defStyle) {
		JumpView_ instance = new JumpView_(context, attrs, defStyle);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onViewChanged(HasViews finder) {
		// refreshViews runs last because it dereferences all three fields.
		forwardIcon = (ImageView) finder.findViewById(R.id.jumpForward);
		contentView = (TextView) finder.findViewById(R.id.contentView);
		titleView = (TextView) finder.findViewById(R.id.titleView);
		refreshViews();
	}
}
