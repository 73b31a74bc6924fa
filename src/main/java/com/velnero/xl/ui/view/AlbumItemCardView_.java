/*
 * Concrete AlbumItemCardView that inflates v_album_item_card into itself and assigns the child
 * views by id. Each constructor registers the card on a private notifier. onFinishInflate inflates
 * once and fires that notifier, which runs onViewChanged, and that method applies the night theme
 * only after every view is set. The build factories call onFinishInflate themselves, so cards
 * created in code come back with their views bound.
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

public final class AlbumItemCardView_ extends AlbumItemCardView implements HasViews, OnViewChangedListener {

	/**
	 * Set on the first onFinishInflate, so a later call, from the framework or from build, does
	 * not inflate the layout a second time.
	 */
	private boolean viewsInflated = false;
	private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();
	public AlbumItemCardView_(Context context) {
		super(context);
		injectResources();
	}
	
	public AlbumItemCardView_(Context context, AttributeSet attrs) {
		super(context, attrs);
		injectResources();
	}
	
	public AlbumItemCardView_(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		injectResources();
	}
	
	public static AlbumItemCardView build(Context context) {
		AlbumItemCardView_ instance = new AlbumItemCardView_(context);
		instance.onFinishInflate();
		return instance;
	}
	
	@Override
	public void onFinishInflate() {
		if (!viewsInflated) {
			viewsInflated = true;
			inflate(getContext(), R.layout.v_album_item_card, this);
			injectionHelper.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}
	
	private void injectResources() {
		// Registers only on this card's notifier, then restores whatever static notifier was
		// active before.
		OnViewChangedNotifier previousRegistry = OnViewChangedNotifier.replaceNotifier(injectionHelper);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		OnViewChangedNotifier.replaceNotifier(previousRegistry);
	}
	
	public static AlbumItemCardView build(Context context, AttributeSet attrs) {
		AlbumItemCardView_ instance = new AlbumItemCardView_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}
	
	public static AlbumItemCardView build(Context context, AttributeSet attrs, int defStyle) {
		AlbumItemCardView_ instance = new AlbumItemCardView_(context, attrs, defStyle);
		instance.onFinishInflate();
		return instance;
	}
	
	@Override
	public void onViewChanged(HasViews view_) {
		playCountView = ((TextView) view_.findViewById(R.id.playCountView));
		introduceView = ((TextView) view_.findViewById(R.id.introduceView));
		divider = view_.findViewById(R.id.divider);
		timeView = ((TextView) view_.findViewById(R.id.timeView));
		titleView = ((TextView) view_.findViewById(R.id.titleView));
		// coverView is bound to the view with the avatarView id in this layout.
		coverView = ((NetworkImageView) view_.findViewById(R.id.avatarView));
		countView = ((TextView) view_.findViewById(R.id.countView));

		// Runs after every assignment, because it recolours titleView, countView, introduceView,
		// timeView, playCountView and divider.
		applyNightTheme();
	}


}
