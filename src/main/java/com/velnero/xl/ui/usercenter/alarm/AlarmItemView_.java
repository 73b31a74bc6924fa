/*
 * Gives AlarmItemView its layout and view bindings. Each constructor registers the view with its
 * own notifier. onFinishInflate inflates the row layout into the view once and notifies, which
 * binds every child field and calls initView. The build methods call onFinishInflate by hand,
 * since a view created in code gets no such call from a layout inflater.
 */
package com.velnero.xl.ui.usercenter.alarm;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.velnero.xl.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AlarmItemView_
	extends AlarmItemView
	implements HasViews, OnViewChangedListener
{
	/**
	 * Guards against inflating the layout twice if onFinishInflate is called both by build and by
	 * the framework.
	 */
	private boolean inflated = false;
	private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

	public AlarmItemView_(Context context) {
		super(context);
		init();
	}

	public AlarmItemView_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public AlarmItemView_(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Create rows from code with build rather than a constructor; otherwise the children are never
	 * inflated and every field stays null.
	 */
	public static AlarmItemView build(Context context) {
		AlarmItemView_ view = (new AlarmItemView_(context));
		((AlarmItemView_) view).onFinishInflate();
		return view;
	}

	@Override
	public void onFinishInflate() {
		if (!inflated) {
			inflated = true;
			// Inflated with this view as parent, so the layout's views become its children.
			inflate(getContext(), R.layout.v_alarm_item, this);
			viewHelper.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init() {
		// The static notifier is swapped only for this registration, then restored.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewHelper);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	public static AlarmItemView build(Context context, AttributeSet attrs) {
		AlarmItemView_ view = (new AlarmItemView_(context, attrs));
		((AlarmItemView_) view).onFinishInflate();
		return view;
	}

	public static AlarmItemView build(Context context, AttributeSet attrs, int defStyle) {
		AlarmItemView_ view = (new AlarmItemView_(context, attrs, defStyle));
		((AlarmItemView_) view).onFinishInflate();
		return view;
	}

	@Override
	public void onViewChanged(HasViews container) {
		this.musicTitleView = ((TextView) container.findViewById(R.id.musicTitleView));
		this.iconView = ((ImageView) container.findViewById(R.id.avatarView));
		this.titleView = ((TextView) container.findViewById(R.id.titleView));
		this.selectDayView = ((SelectDayView) container.findViewById(R.id.selectDayView));
		this.specialInfo = ((TextView) container.findViewById(R.id.specialInfo));
		this.openController = ((SwitchButton) container.findViewById(R.id.openController));
		this.timeView = ((TextView) container.findViewById(R.id.timeView));
		// initView runs only after all the fields are set.
		initView();
	}
}
