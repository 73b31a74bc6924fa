/*
 * Subclass that actually builds the card: it inflates v_talk_card into itself, looks up each child
 * view, loads highlightColor and then calls init. Every constructor runs initResources, which
 * registers the instance with its own OnViewChangedNotifier. onFinishInflate performs the
 * inflation, and the notifier then calls back onViewChanged, so the fields are filled before init
 * reads them. The build methods call onFinishInflate themselves because a view created in code is
 * never finished by a layout inflater.
 */
package com.velnero.xl.ui.talk;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnero.xl.R;
import com.velnero.xl.ui.comm.CircleNetWorkImageView;
import com.velnero.xl.ui.view.FlowLayout;
import com.velnero.xl.ui.view.VoiceView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TalkCardView_ extends TalkCardView implements HasViews,
		OnViewChangedListener {

	/**
	 * Guards against inflating the layout twice if onFinishInflate is called more than once.
	 */
	private boolean injected = false;

	private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();
	
	public static TalkCardView build(Context context) {
		TalkCardView_ instance = new TalkCardView_(context);
		instance.onFinishInflate();
		return instance;
	}
	
	private void initResources() {
		// The static notifier is swapped for this view's own helper so the listener registered
		// next attaches to this instance only; the previous notifier is restored at the end so
		// outer injections are not disturbed.
		OnViewChangedNotifier previousInjectionHelper = OnViewChangedNotifier
				.replaceNotifier(injectionHelper);
		OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
		Resources resources_ = this.getContext().getResources();
		highlightColor = resources_.getColor(R.color.blue);
		OnViewChangedNotifier.replaceNotifier(previousInjectionHelper);
	}

	@Override
	public void onFinishInflate() {
		if (!injected) {
			injected = true;
			inflate(getContext(), R.layout.v_talk_card, this);
			// Fires onViewChanged on this view, which assigns the child fields and then runs init.
			injectionHelper.notifyViewChanged((HasViews) this);
		}
		super.onFinishInflate();
	}

	public TalkCardView_(Context context) {
		super(context);
		initResources();
	}

	public TalkCardView_(Context context, AttributeSet attrs) {
		super(context, attrs);
		initResources();
	}

	public TalkCardView_(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initResources();
	}

	public static TalkCardView build(Context context, AttributeSet attrs) {
		TalkCardView_ instance = new TalkCardView_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	public static TalkCardView build(Context context, AttributeSet attrs,
			int defStyle) {
		TalkCardView_ instance = new TalkCardView_(context, attrs, defStyle);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onViewChanged(HasViews view) {
		this.locationView =
				((TextView) view.findViewById(R.id.locationView));
		this.hugView = ((TextView) view.findViewById(R.id.hugView));
		this.contentView =
				((TextView) view.findViewById(R.id.contentView));
		this.titleView = ((TextView) view.findViewById(R.id.titleView));
		this.genderView =
				((ImageView) view.findViewById(R.id.genderView));
		this.colorView =
				((TalkColorView) view.findViewById(R.id.colorView));
		this.commentNumberView =
				((TextView) view.findViewById(R.id.commentNumberView));
		this.voiceView = ((VoiceView) view.findViewById(R.id.voiceView));
		this.picContainer =
				((FlowLayout) view.findViewById(R.id.picContainer));
		this.avatarView = ((CircleNetWorkImageView) view
				.findViewById(R.id.avatarView));
		this.divider = view.findViewById(R.id.divider);
		// Must stay after every assignment above, since init dereferences these fields.
		init();
	}

}
