/*
 * Concrete RelaxView that inflates layout v_relax into itself and binds its five view fields by id
 * through OnViewChangedNotifier. build() constructs the view and calls onFinishInflate at once.
 * init() registers the listener during construction, so the notification sent during inflation
 * reaches onViewChanged on this instance.
 */
package com.velnero.xl.ui.view;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.velnero.xl.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RelaxViewImpl extends RelaxView implements HasViews, OnViewChangedListener {

	/**
	 * Stops the layout from being inflated a second time if onFinishInflate runs again.
	 */
	private boolean inflated = false;
	private final OnViewChangedNotifier listenerRegistry = new OnViewChangedNotifier();

	public RelaxViewImpl(Context context) {
		super(context);
		init();
	}

	public static RelaxView build(Context context) {
		RelaxViewImpl instance = new RelaxViewImpl(context);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		if (!inflated) {
			inflated = true;
			inflate(getContext(), R.layout.v_relax, this);
			// Binds the fields before super.onFinishInflate, and before any setCatalog call can
			// use them.
			listenerRegistry.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	// Registers this view as listener on its own notifier, then restores the previous one
	private void init() {
		// Swapping the static current notifier makes registerOnViewChangedListener attach to this
		// view's own registry. Restoring the previous notifier afterwards leaves the outer one
		// unchanged.
		OnViewChangedNotifier previouslistenerRegistry = OnViewChangedNotifier.replaceNotifier(listenerRegistry);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		OnViewChangedNotifier.replaceNotifier(previouslistenerRegistry);
	}

	@Override
	public void onViewChanged(HasViews viewContainer) {
		// These ids must exist in v_relax. Otherwise the field stays null, and bindCatalog throws
		// NullPointerException when it uses it.
		imageView = (NetworkImageView) viewContainer.findViewById(R.id.relaxImage);
		block = (FrameLayout) viewContainer.findViewById(R.id.relaxBlock);
		descView = (TextView) viewContainer.findViewById(R.id.relaxDesc);
		titleView = (TextView) viewContainer.findViewById(R.id.relaxTitle);
		flagView = (ImageView) viewContainer.findViewById(R.id.relaxFlag);
	}

}
