/*
 * Concrete AlbumCard that inflates v_album_card into itself, binds its child views by id and
 * supplies the threading for the blur. The constructors register the card on a private notifier
 * and fill tagMargin and shareHelper. onFinishInflate then inflates once and fires the notifier,
 * which runs onViewChanged to assign the fields, wire the author click and call initActionBar.
 * loadBlurredBackground is queued on BackgroundExecutor and setBitmapInUIThread is posted to a
 * main-looper Handler. Both tasks reach the AlbumCard bodies through the static bridges and the
 * do/setup methods.
 */
package com.velnero.xl.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnero.xl.R;
import com.velnero.xl.ui.comm.CircleNetWorkImageView;
import com.velnero.xl.utils.ShowMoreHelper;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AlbumCard_ extends AlbumCard implements HasViews, OnViewChangedListener {

	/**
	 * Set on the first onFinishInflate, so a second call, from the framework or from build, does
	 * not inflate the layout again.
	 */
	private boolean injected = false;
	private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();
	/**
	 * Handler bound to the main looper, used to move the blurred bitmap onto the UI thread.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	// 供后台任务和主线程回调调用父类实现
	static void access$3400(AlbumCard_ card, Context context, Bitmap coverBitmap) {
		card.doLoadBlurredBackground(context, coverBitmap);
	}

	static void access$4300(AlbumCard_ card, Bitmap bgBitmap) {
		card.setupBackground(bgBitmap);
	}
	
	public AlbumCard_(Context context) {
		super(context);
		injectResources();
	}
	
	public AlbumCard_(Context context, AttributeSet attrs) {
		super(context, attrs);
		injectResources();
	}
	
	public AlbumCard_(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		injectResources();
	}
	
	/**
	 * For cards created in code, this calls onFinishInflate directly because no layout inflater
	 * will, so the views are bound when the card is returned.
	 */
	public static AlbumCard build(Context context) {
		AlbumCard_ instance = new AlbumCard_(context);
		instance.onFinishInflate();
		return instance;
	}
	
	@Override
	public void onFinishInflate() {
		if (!injected) {
			injected = true;
			// Inflates the layout with this card as parent; notifyViewChanged then delivers the
			// views to onViewChanged.
			inflate(getContext(), R.layout.v_album_card, this);
			injectionHelper.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}
	
	private void injectResources() {
		// The static notifier is swapped for this card's own while registering, then the earlier
		// one is restored, so the registration lands only in injectionHelper.
		OnViewChangedNotifier previousRegistry = OnViewChangedNotifier.replaceNotifier(injectionHelper);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		// tagMargin and shareHelper are set here, before any view exists, so that initActionBar
		// can use shareHelper later.
		tagMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.margin_10);
		shareHelper = ShowMoreHelper.newInstance(getContext());
		OnViewChangedNotifier.replaceNotifier(previousRegistry);
	}
	
	public static AlbumCard build(Context context, AttributeSet attrs) {
		AlbumCard_ instance = new AlbumCard_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}
	
	public static AlbumCard build(Context context, AttributeSet attrs, int defStyle) {
		AlbumCard_ instance = new AlbumCard_(context, attrs, defStyle);
		instance.onFinishInflate();
		return instance;
	}
	
	@Override
	public void onViewChanged(HasViews view_) {
		likeButton = ((TextView) view_.findViewById(R.id.likeIt));
		backgroundImage = ((ImageView) view_.findViewById(R.id.bgView));
		tagContainer = ((LinearLayout) view_.findViewById(R.id.tagContainer));
		descView = ((TextView) view_.findViewById(R.id.descView));
		actionBar = ((MyActionBar) view_.findViewById(R.id.action_bar));
		nameView = ((TextView) view_.findViewById(R.id.nameView));
		avatarBlock = ((FrameLayout) view_.findViewById(R.id.avatarBlock));
		dateView = ((TextView) view_.findViewById(R.id.dateInfo));
		avatarView = ((CircleNetWorkImageView) view_.findViewById(R.id.avatar));
		actionBlock = ((LinearLayout) view_.findViewById(R.id.actionBlock));
		playAllView = ((TextView) view_.findViewById(R.id.playAll));
		// The author click is wired only when the layout contains an avatar block.
		if (avatarBlock != null) {
			avatarBlock.setOnClickListener(new AlbumCardStartClickListener(this));
		}
		// Runs last, after actionBar has been assigned.
		initActionBar();
	}
	
	@Override
	public void setBitmapInUIThread(final Bitmap bgBitmap) {
		// Does not touch views on the calling thread; it wraps the bitmap in
		// AlbumCardBitmapRunnable and posts it to the main thread.
		mainHandler.post(new AlbumCardBitmapRunnable(this, bgBitmap));
	}
	
	@Override
	public void loadBlurredBackground(final Context context, final Bitmap coverBitmap) {
		// Queues AlbumCardBitmapTask with an empty id and tag and zero delay, so the blur runs off
		// the calling thread.
		BackgroundExecutor.execute(new AlbumCardBitmapTask(this, "", 0, "", context, coverBitmap));
	}

	void doLoadBlurredBackground(Context context, Bitmap coverBitmap) {
		// Using super skips this class's override, so the blur body runs in place instead of being
		// queued again.
		super.loadBlurredBackground(context, coverBitmap);
	}

	void setupBackground(Bitmap bgBitmap) {
		// Calls the AlbumCard body directly; calling the override here would post the same bitmap
		// again endlessly.
		super.setBitmapInUIThread(bgBitmap);
	}
}
