/*
 * Concrete CoverCardView that inflates v_card_1 into itself and binds its child views by id. The
 * constructors register the card on a private notifier and read tagMargin. onFinishInflate
 * inflates once and fires the notifier, so onViewChanged assigns the fields and then calls
 * initLayout, which fills the pixel heights that setCardSize relies on. The build factories call
 * onFinishInflate directly, so a card created in code is ready when returned.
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

public final class CoverCardView_ extends CoverCardView implements HasViews, OnViewChangedListener {

	/**
	 * Set on the first onFinishInflate, so repeated calls do not inflate the layout again.
	 */
	private boolean injected = false;
	private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();
	public CoverCardView_(Context context) {
		super(context);
		injectResources();
	}
	
	public CoverCardView_(Context context, AttributeSet attrs) {
		super(context, attrs);
		injectResources();
	}
	
	public CoverCardView_(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		injectResources();
	}
	
	public static CoverCardView build(Context context) {
		CoverCardView_ instance = new CoverCardView_(context);
		instance.onFinishInflate();
		return instance;
	}
	
	@Override
	public void onFinishInflate() {
		if (!injected) {
			injected = true;
			inflate(getContext(), R.layout.v_card_1, this);
			injectionHelper.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}
	
	private void injectResources() {
		// Registers only on this card's notifier, then restores the earlier static notifier.
		OnViewChangedNotifier previousRegistry = OnViewChangedNotifier.replaceNotifier(injectionHelper);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		// tagMargin is filled only here, so a plain CoverCardView keeps 0.
		tagMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.app_margin_horizontal);
		OnViewChangedNotifier.replaceNotifier(previousRegistry);
	}
	
	public static CoverCardView build(Context context, AttributeSet attrs) {
		CoverCardView_ instance = new CoverCardView_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}
	
	public static CoverCardView build(Context context, AttributeSet attrs, int defStyle) {
		CoverCardView_ instance = new CoverCardView_(context, attrs, defStyle);
		instance.onFinishInflate();
		return instance;
	}
	
	@Override
	public void onViewChanged(HasViews view_) {
		titleView = ((TextView) view_.findViewById(R.id.titleView));
		// favoriteView and infoView map to the extraInfoView2 and extraInfoView ids, and coverView
		// maps to imageView.
		favoriteView = ((TextView) view_.findViewById(R.id.extraInfoView2));
		dateView = ((TextView) view_.findViewById(R.id.dateInfo));
		descView = ((TextView) view_.findViewById(R.id.descView));
		coverView = ((NetworkImageView) view_.findViewById(R.id.imageView));
		infoView = ((TextView) view_.findViewById(R.id.extraInfoView));
		// Runs after the fields are assigned; until then largeHeight and smallHeight stay 0.
		initLayout();
	}
	

}
