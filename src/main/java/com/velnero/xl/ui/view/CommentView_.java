/*
 * Subclass that inflates R.layout.v_comment_view into CommentView, binds its child views and
 * attaches the avatar click listener. The constructors register the view with a private
 * OnViewChangedNotifier. onFinishInflate inflates once and fires that notifier, which leads to
 * onViewChanged assigning the six fields. The build methods create an instance and call
 * onFinishInflate, so a view made in code is bound before setColorMode or setComment is used.
 */
package com.velnero.xl.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnero.xl.R;
import com.velnero.xl.ui.comm.CircleNetWorkImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CommentView_ extends CommentView implements
		HasViews, OnViewChangedListener {

	private boolean viewInjected_ = false;
	private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

	public CommentView_(Context context) {
		super(context);
		this.init_();
	}

	public CommentView_(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init_();
	}

	public CommentView_(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.init_();
	}

	/**
	 * Returns a view whose child fields are already bound.
	 */
	public static CommentView build(Context context) {
		CommentView_ instance = new CommentView_(context);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		// The flag is set before inflating, so later calls skip straight to the super call.
		if (!viewInjected_) {
			viewInjected_ = true;
			inflate(getContext(), R.layout.v_comment_view, this);
			viewInjector.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init_() {
		// Swapping the current notifier makes the registration land on viewInjector only; the
		// previous notifier is restored afterwards.
		OnViewChangedNotifier previousRegistry = OnViewChangedNotifier
				.replaceNotifier(viewInjector);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		OnViewChangedNotifier.replaceNotifier(previousRegistry);
	}

	public static CommentView build(Context context, AttributeSet attrs) {
		CommentView_ instance = new CommentView_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	public static CommentView build(Context context, AttributeSet attrs,
			int defStyle) {
		CommentView_ instance = new CommentView_(context, attrs, defStyle);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onViewChanged(HasViews finder) {
		// divider is kept as a plain View, so it needs no cast.
		this.divider = finder.findViewById(R.id.divider);
		this.timeView = (TextView) finder.findViewById(R.id.timeView);
		this.avatarView = (CircleNetWorkImageView) finder.findViewById(R.id.avatarView);
		this.descView = (TextView) finder.findViewById(R.id.descView);
		this.titleView = (TextView) finder.findViewById(R.id.titleView);
		this.replyBlock = (LinearLayout) finder.findViewById(R.id.replyBlock);
		// The check skips the listener when the layout has no avatarView. The listener is given
		// this view.
		if (avatarView != null) {
			avatarView
					.setOnClickListener(new CommentViewActionClickListener(this));
		}
	}

}
