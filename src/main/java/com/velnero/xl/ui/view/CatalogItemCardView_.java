/*
 * Subclass that carries out CatalogItemCardView's annotations: it resolves a dimension resource,
 * inflates R.layout.v_card_3, binds the child fields and runs the after-views hook. Construction
 * resolves verticalMargin and registers the view with a private OnViewChangedNotifier.
 * onFinishInflate inflates the layout once and fires the notifier, whose callback onViewChanged
 * binds the fields and then applies the theme background. The build methods call onFinishInflate
 * themselves, so callers that create the view in code get it ready to use.
 */
package com.velnero.xl.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.velnero.xl.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CatalogItemCardView_ extends CatalogItemCardView implements HasViews,
		OnViewChangedListener {

	private boolean viewInjected_ = false;
	private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

	public CatalogItemCardView_(Context context) {
		super(context);
		this.init_();
	}

	public CatalogItemCardView_(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init_();
	}

	public CatalogItemCardView_(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.init_();
	}

	/**
	 * Without the onFinishInflate call the layout would not be inflated, and every view field
	 * would stay null.
	 */
	public static CatalogItemCardView build(Context context) {
		CatalogItemCardView_ instance = new CatalogItemCardView_(context);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		// The flag stops repeat calls from inflating v_card_3 a second time into the same parent.
		if (!viewInjected_) {
			viewInjected_ = true;
			inflate(getContext(), R.layout.v_card_3, this);
			viewInjector.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init_() {
		// The global current notifier is swapped for this view's own while registering, then put
		// back, so this listener is tied only to viewInjector. The dimension lookup between those
		// steps happens during construction, before any inflation.
		OnViewChangedNotifier previousRegistry = OnViewChangedNotifier
				.replaceNotifier(viewInjector);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		Resources resources_ = this.getContext().getResources();
		verticalMargin = resources_.getDimensionPixelOffset(R.dimen.app_margin_vertical);
		OnViewChangedNotifier.replaceNotifier(previousRegistry);
	}

	public static CatalogItemCardView build(Context context, AttributeSet attrs) {
		CatalogItemCardView_ instance = new CatalogItemCardView_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	public static CatalogItemCardView build(Context context, AttributeSet attrs,
			int defStyle) {
		CatalogItemCardView_ instance = new CatalogItemCardView_(context, attrs, defStyle);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onViewChanged(HasViews finder) {
		this.descView = (TextView) finder.findViewById(R.id.descView);
		this.coverImage = (NetworkImageView) finder.findViewById(R.id.imageView);
		this.titleView = (TextView) finder.findViewById(R.id.titleView);
		this.extraInfoView = (TextView) finder.findViewById(R.id.extraInfoView);
		// Called last, so the background is applied only after all four child fields are assigned.
		this.applyThemeBackground();
	}

}
