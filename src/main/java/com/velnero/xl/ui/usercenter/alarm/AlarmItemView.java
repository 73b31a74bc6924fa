/*
 * Shows one alarm as a list row: its icon, on/off switch, name, 12-hour time, music title and
 * repeat days. setAlarmItem keeps the item and copies its fields into the child views, which must
 * already be bound. The switch is exposed so the list can listen to it.
 */
package com.velnero.xl.ui.usercenter.alarm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.velnero.xl.R;
import com.velnero.xl.domain.AlarmItem;
import com.velnero.xl.utils.UiUtils;

import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

import hirondelle.date4j.DateTime;

@EViewGroup(R.layout.v_alarm_item)
public class AlarmItemView extends RelativeLayout {
	@ViewById
	ImageView iconView;
	@ViewById
	SwitchButton openController;
	@ViewById
	TextView titleView;
	@ViewById
	TextView timeView;
	@ViewById
	TextView musicTitleView;
	@ViewById
	SelectDayView selectDayView;
	@ViewById
	TextView specialInfo;

	/**
	 * Item last bound; getAlarmItem hands it to the click, switch and context-menu handlers.
	 */
	private AlarmItem alarmItem;

	public AlarmItemView(Context context) {
		super(context);
	}

	public AlarmItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AlarmItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@AfterViews
	void initView() {
		// Focusable and clickable so the whole row reacts to taps.
		setFocusable(true);
		setClickable(true);

		setBackgroundColor(UiUtils.getCardBackgroundColor());
	}

	public void setAlarmItem(AlarmItem alarmItem) {
		this.alarmItem = alarmItem;

		bindAlarmItem();
	}

	private void bindAlarmItem() {
		bindIcon();
		// setCheckedImmediately sets the state without the switch's animation.
		openController.setCheckedImmediately(alarmItem.isOpen());
		titleView.setText(alarmItem.getName());
		bindTime();
		musicTitleView.setText(alarmItem.getMusicTitle());

		// No repeat days and every day each show a fixed label instead of the day strip; only a
		// partial set shows the selected days.
		if (alarmItem.isNoRepeat()) {
			selectDayView.setVisibility(View.GONE);
			specialInfo.setVisibility(View.VISIBLE);
			specialInfo.setText("仅一次");
		} else if (alarmItem.isEveryday()) {
			selectDayView.setVisibility(View.GONE);
			specialInfo.setVisibility(View.VISIBLE);
			specialInfo.setText("每天");
		} else {
			selectDayView.setVisibility(View.VISIBLE);
			selectDayView.setDaysSelected(alarmItem.getDayRepeat());
			specialInfo.setVisibility(View.GONE);
		}
	}
	
	private void bindTime() {
		// Example: hour 14, minute 5 formats as "02:05 PM"; the English locale keeps the AM/PM
		// marker in English.
		DateTime dateTime = DateTime.forTimeOnly(alarmItem.getHour(), alarmItem.getMinute(), 0, 0);
		
		timeView.setText(dateTime.format("hh12:mm a", Locale.ENGLISH));
	}

	private void bindIcon() {
		// An icon of 0 is passed on as it is, with no default substituted.
		iconView.setImageResource(alarmItem.getIcon());
	}

	public AlarmItem getAlarmItem() {
		return alarmItem;
	}

	public SwitchButton getOpenController() {
		return openController;
	}

}
