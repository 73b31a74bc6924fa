/*
 * Edits one alarm, new or passed in, and hands the saved result back to the caller. Extras are
 * merged into the alarm item first in fillAlarmItemFromExtras, then the views are filled from it
 * in populateViews. That item is the shared state: the time picker, icon, day selector, name and
 * chosen music are read from it and written back to it. Picking music starts a second screen whose
 * result updates the item. Saving validates the item, writes the row through the DAO and returns
 * the item under the "xfn_extra" key with RESULT_OK.
 */
package com.velnero.xl.ui.usercenter.alarm;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.f.digest.DigestUtils;
import com.velnero.xl.R;
import com.velnero.xl.dao.DatabaseHelper;
import com.velnero.xl.domain.AlarmItem;
import com.velnero.xl.domain.DownloadItem;
import com.velnero.xl.ui.comm.BaseActivity;
import com.velnero.xl.ui.view.MyActionBar;
import com.velnero.xl.utils.Logger;

import java.util.Arrays;

import org.androidannotations.annotations.AfterExtras;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.a_add_alarm)
public class AddAlarmActivity extends BaseActivity {
	/**
	 * Request code for the music picker; results carrying this code go to onMusicChosen.
	 */
	public static final int CHOOSE_MUSIC_REQUEST_CODE = 1;

	/**
	 * Icons that nextIcon cycles through, in this order; an item whose icon is 0 is shown with
	 * AlarmItem.defaultIcon() instead.
	 */
	private final static int[] ALARM_ICONS = { R.drawable.ic_alarm_1, R.drawable.ic_alarm_2, R.drawable.ic_alarm_3,
			R.drawable.ic_alarm_4, R.drawable.ic_alarm_5 };

	@ViewById
	MyActionBar actionBar;
	@ViewById
	TimePicker timePicker;
	@ViewById
	ImageView iconView;
	@ViewById
	SelectDayView daySelector;
	@ViewById
	TextView musicTitleView;
	@ViewById
	EditText nameInput;

	/**
	 * Alarm being edited, or null for a new one; fillAlarmItemFromExtras makes it non-null before
	 * any view code runs.
	 */
	@Extra
	AlarmItem alarmItem;
	@Extra
	String musicTitle;
	@Extra
	String musicUrl;
	/**
	 * Stays 0 when the extra is absent, which is why only positive ids replace the item's music
	 * id.
	 */
	@Extra
	int musicId;

	@Override
	protected MyActionBar getCustomActionBar() {
		return actionBar;
	}

	@Override
	protected void applyActionBarMode() {
		super.applyActionBarMode();
		actionBar.getActionText().setTextColor(getResources().getColor(R.color.blue));
		actionBar.getActionText().setOnClickListener(new AddAlarmClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is applied before super.onCreate so it is in place before the layout is set.
		applyTheme();
		super.onCreate(savedInstanceState);
	}

	@AfterExtras
	void fillAlarmItemFromExtras() {
		// Runs with the extras already injected; a missing alarm extra means a new alarm with
		// AlarmItem's default values.
		if (alarmItem == null) {
			alarmItem = new AlarmItem();
		}

		// Music extras override the item's fields only when present and non-blank, so an existing
		// item keeps its music when they are absent.
		if (!DigestUtils.isBlank(musicTitle)) {
			alarmItem.setMusicTitle(musicTitle);
		}
		if (!DigestUtils.isBlank(musicUrl)) {
			alarmItem.setMusicUrl(musicUrl);
		}
		if (musicId > 0) {
			alarmItem.setMusicId(musicId);
		}
	}

	@AfterViews
	void populateViews() {
		// Runs once the views are bound, after fillAlarmItemFromExtras, so alarmItem is non-null
		// here.
		applyActionBarMode();

		timePicker.setIs24HourView(true);
		setTime(alarmItem.getHour(), alarmItem.getMinute());

		setAlarmIcon(alarmItem.getIcon());
		daySelector.setDaysSelected(alarmItem.getDayRepeat());
		nameInput.setText(alarmItem.getName());

		updateMusicTitle();
	}

	private void updateMusicTitle() {
		musicTitleView.setText(alarmItem.getMusicTitle());
	}

	private void setAlarmIcon(int resId) {
		// 0 means no icon has been chosen; only the view shows the default, and the item's icon
		// stays 0 until nextIcon sets one.
		if (resId == 0) {
			resId = AlarmItem.defaultIcon();
		}

		iconView.setImageResource(resId);
	}

	private void setTime(int hour, int minute) {
		timePicker.setCurrentHour(hour);
		timePicker.setCurrentMinute(minute);
	}

	/**
	 * Copies the form back into the shared item; the name is trimmed, so a name of only spaces
	 * becomes empty and fails the first check in saveAlarm.
	 */
	private void collectFormValues() {
		alarmItem.setHour(timePicker.getCurrentHour());
		alarmItem.setMinute(timePicker.getCurrentMinute());
		alarmItem.setName(nameInput.getText().toString().trim());
		alarmItem.setDayRepeat(daySelector.getDaysSelected());
	}

	final void saveAlarm() {
		collectFormValues();

		// Checks run in order and stop at the first failure: the name must be non-empty, then both
		// the music title and the URL must be set; either failure keeps the screen open.
		if (TextUtils.isEmpty(alarmItem.getName())) {
			nameInput.setError("请设置闹钟名称");
			nameInput.requestFocus();
		} else if (TextUtils.isEmpty(alarmItem.getMusicTitle()) || TextUtils.isEmpty(alarmItem.getMusicUrl())) {
			showToast("请选择音乐");
		} else {
			showLoading("正在保存");

			try {
				// Every saved alarm is stored as switched on, so the list schedules it on return.
				alarmItem.setOpen(true);

				// createOrUpdate inserts a new row or updates the existing row for the item's id.
				DatabaseHelper.getInstance(this).getDao(AlarmItem.class).createOrUpdate(alarmItem);

				dismissProgress();
				Intent data = new Intent();
				// The list screen reads the saved item back from this same key.
				data.putExtra("xfn_extra", alarmItem);
				setResult(RESULT_OK, data);
				finish();
			} catch (Exception e) {
				// On a failed write the screen stays open with the entered values, so saving can
				// be tried again.
				dismissProgress();
				Logger.error(e.getMessage(), e);
				showToast("保存失败");
			}
		}
	}

	@Click
	void chooseMusic() {
		// Passes the current music id to the picker; its result comes back through onMusicChosen.
		ChooseMusicListActivity_.intentBuilder(this).musicId(alarmItem.getMusicId()).startForResult(CHOOSE_MUSIC_REQUEST_CODE);
	}

	@Click
	void nextIcon() {
		int resId = alarmItem.getIcon();
		// Example: with the last icon set, the search gives 4, the increment gives 5, and the
		// check below wraps it to 0. An icon not found, such as 0, gives a negative result, which
		// is 0 or below after the increment and so also lands on the first icon.
		int pos = Arrays.binarySearch(ALARM_ICONS, resId);
		pos++;

		// wrap around to the first icon
		if (pos >= ALARM_ICONS.length || pos < 0) {
			pos = 0;
		}

		resId = ALARM_ICONS[pos];
		alarmItem.setIcon(resId);
		setAlarmIcon(resId);
	}

	@OnActivityResult(CHOOSE_MUSIC_REQUEST_CODE)
	void onMusicChosen(Intent data) {
		// A picker closed without a choice gives no data or no extra, which leaves the item's
		// music unchanged.
		if (data != null && data.hasExtra("xfn_extra")) {
			DownloadItem music = data.getParcelableExtra("xfn_extra");
			if (music != null) {
				alarmItem.setMusicId(music.getId());
				alarmItem.setMusicTitle(music.getTitle());
				alarmItem.setMusicUrl(music.getUrl());
				updateMusicTitle();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// RESULT_CANCELED makes the list screen ignore this return.
		setResult(RESULT_CANCELED);
		super.onBackPressed();
	}
}
