package com.velnero.xl.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.velnero.xl.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CardView1_ extends CardView1 implements HasViews, OnViewChangedListener {

	private boolean injected = false;
	private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();
	public CardView1_(Context context) {
		super(context);
		injectResources();
	}
	
	public CardView1_(Context context, AttributeSet attrs) {
		super(context, attrs);
		injectResources();
	}
	
	public CardView1_(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		injectResources();
	}
	
	public static CardView1 build(Context context) {
		CardView1_ instance = new CardView1_(context);
		instance.onFinishInflate();
		return instance;
	}
	
	@Override
	public void onFinishInflate() {
		// The guard stops a second inflation when both build() and XML inflation call this.
		if (!injected) {
			injected = true;
			inflate(getContext(), R.layout.v_card_1, this);
			injectionHelper.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}
	
	private void injectResources() {
		OnViewChangedNotifier previousRegistry = OnViewChangedNotifier.replaceNotifier(injectionHelper);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		// tagMargin is filled only here, so a plain CardView1 keeps 0.
		tagMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.app_margin_horizontal);
		OnViewChangedNotifier.replaceNotifier(previousRegistry);
	}
	
	public static CardView1 build(Context context, AttributeSet attrs) {
		CardView1_ instance = new CardView1_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}
	
	public static CardView1 build(Context context, AttributeSet attrs, int defStyle) {
		CardView1_ instance = new CardView1_(context, attrs, defStyle);
		instance.onFinishInflate();
		return instance;
	}
	
	@Override
	public void onViewChanged(HasViews view_) {
		titleView = ((TextView) view_.findViewById(R.id.titleView));
		// Field and id names differ: favoriteView is extraInfoView2, infoView is extraInfoView,
		// and coverView is imageView.
		favoriteView = ((TextView) view_.findViewById(R.id.extraInfoView2));
		dateView = ((TextView) view_.findViewById(R.id.dateInfo));
		descView = ((TextView) view_.findViewById(R.id.descView));
		coverView = ((NetworkImageView) view_.findViewById(R.id.imageView));
		infoView = ((TextView) view_.findViewById(R.id.extraInfoView));
		// The heights must be computed before the first setCardSize, which happens on measure;
		// until then they are 0.
		initLayout();
	}
	

}
