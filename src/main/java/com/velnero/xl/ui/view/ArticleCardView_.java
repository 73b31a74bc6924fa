/*
 * Subclass that carries out ArticleCardView's annotations by inflating R.layout.v_card_2 into
 * itself and assigning the view fields from it. Each constructor registers the instance with its
 * own OnViewChangedNotifier. onFinishInflate then inflates once and fires that notifier, which
 * calls onViewChanged to bind the fields. The static build methods construct an instance and call
 * onFinishInflate directly, so a card created in Java code comes back with its views already
 * bound.
 */
package com.velnero.xl.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.velnero.xl.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ArticleCardView_ extends ArticleCardView implements
		HasViews, OnViewChangedListener {

	private boolean viewInjected_ = false;
	private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

	public ArticleCardView_(Context context) {
		super(context);
		this.init_();
	}

	public ArticleCardView_(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init_();
	}

	public ArticleCardView_(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.init_();
	}

	/**
	 * Calling onFinishInflate here is what inflates and binds the child views; a bare constructor
	 * call leaves those fields null.
	 */
	public static ArticleCardView build(Context context) {
		ArticleCardView_ instance = new ArticleCardView_(context);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		// viewInjected_ turns any second call, whether from the framework after XML inflation or a
		// repeated manual call, into just the super call.
		if (!viewInjected_) {
			viewInjected_ = true;
			inflate(getContext(), R.layout.v_card_2, this);
			viewInjector.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init_() {
		// Temporarily installs this view's notifier as the current one so that
		// registerOnViewChangedListener attaches to it. The previous notifier is then restored, so
		// the registration is tied to viewInjector alone.
		OnViewChangedNotifier previousRegistry = OnViewChangedNotifier.replaceNotifier(viewInjector);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		OnViewChangedNotifier.replaceNotifier(previousRegistry);
	}

	public static ArticleCardView build(Context context, AttributeSet attrs) {
		ArticleCardView_ instance = new ArticleCardView_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	public static ArticleCardView build(Context context, AttributeSet attrs, int defStyle) {
		ArticleCardView_ instance = new ArticleCardView_(context, attrs, defStyle);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onViewChanged(HasViews finder) {
		// likeNumberView and coverImage are looked up under the ids likeNumber and imageView, not
		// under their own field names.
		this.titleView = (TextView) finder.findViewById(R.id.titleView);
		this.likeNumberView = (TextView) finder.findViewById(R.id.likeNumber);
		this.coverImage = (NetworkImageView) finder.findViewById(R.id.imageView);
		this.descView = (TextView) finder.findViewById(R.id.descView);
		this.extraInfoView = (TextView) finder.findViewById(R.id.extraInfoView);
	}

}
