/*
 * Lists the saved alarms, lets the user add, edit, switch on or off and delete them, and keeps the
 * system alarm service in step. Rows are loaded from the DAO at start. Tapping a row or the add
 * button opens the edit screen for a result, and onAddAlarmResult merges the returned item into
 * the adapter's list and schedules or cancels it. Toggles and deletes are applied to the list, the
 * table and the scheduled alarm together, while saved edits reach the table through the edit
 * screen.
 */
package com.velnero.xl.ui.usercenter.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.j256.ormlite.dao.Dao;
import com.velnero.xl.R;
import com.velnero.xl.dao.DatabaseHelper;
import com.velnero.xl.domain.AlarmItem;
import com.velnero.xl.ui.comm.BaseActivity;
import com.velnero.xl.ui.comm.ItemListAdapter;
import com.velnero.xl.ui.view.MyActionBar;
import com.velnero.xl.utils.Logger;

import java.sql.SQLException;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.a_alarm_list)
public class AlarmListActivity extends BaseActivity {
	/**
	 * Request code for the edit screen; results with this code go to onAddAlarmResult.
	 */
	public static final int REQUEST_ADD_ALARM = 1;
	
	@ViewById
	MyActionBar actionBar;
	@ViewById
	ListView alarmList;
	@SystemService
	AlarmManager alarmManager;

	/**
	 * Set by initDao; stays null if getting the DAO fails.
	 */
	private Dao<AlarmItem, Integer> alarmDao;
	AlarmItemAdapter adapter;

	@Override
	protected MyActionBar getCustomActionBar() {
		return actionBar;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		applyTheme();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void applyActionBarMode() {
		super.applyActionBarMode();
		
		actionBar.getMoreBtn().setImageResource(R.drawable.ic_add_with_circle_border);
		actionBar.getMoreBtn().setOnClickListener(new AlarmAddClickListener(this));
	}
	
	void openAlarmEditor(AlarmItem alarmItem){
		// A null item reaches the editor as a null extra, and the editor then creates a new alarm.
		AddAlarmActivity_.intent(this).alarmItem(alarmItem).startForResult(REQUEST_ADD_ALARM);
	}
	
	@OnActivityResult(REQUEST_ADD_ALARM)
	void onAddAlarmResult(int resultCode, Intent data) {
		// Only a saved return is handled; backing out of the editor gives RESULT_CANCELED and
		// changes nothing.
		if (resultCode == RESULT_OK && data.hasExtra("xfn_extra")) {
			AlarmItem item = data.getParcelableExtra("xfn_extra");
			if (item != null) {
				boolean updated = false;
				List<AlarmItem> items = adapter.getItems();
				for (AlarmItem alarm : items) {
					// Matching uses AlarmItem.equals. The old schedule is cancelled before
					// copying, so its PendingIntent is built from the old values.
					if (alarm.equals(item)) {
						cancelAlarm(alarm);
						alarm.copyFrom(item);
						updated = true;
						break;
					}
				}
				
				if (!updated) {
					// A new alarm goes to the top of the list.
					items.add(0, item);
				}
				
				adapter.notifyDataSetChanged();
				
				// The returned item's open state decides between scheduling and cancelling, for
				// both added and updated alarms.
				if (item.isOpen()) {
					scheduleAlarm(item);
				} else {
					cancelAlarm(item);
				}
			}
		}
	}
	
	private void scheduleAlarm(AlarmItem item){
		PendingIntent pIntent = AlarmItem.createPendingIntent(this, item);
		
		// Next trigger time as wall-clock milliseconds, which is what RTC_WAKEUP expects.
		long startTime = item.getNextAlarmTime();
		
		// From KitKat on, set() may be deferred and batched, so setExact keeps the alarm on time;
		// on older versions set() is already exact.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			alarmManager.setExact(AlarmManager.RTC_WAKEUP, startTime, pIntent);
		} else {
			alarmManager.set(AlarmManager.RTC_WAKEUP, startTime, pIntent);
		}
	}
	
	private void cancelAlarm(AlarmItem item){
		// cancel removes alarms whose intent matches, so this must build the same PendingIntent
		// that scheduleAlarm built for the item.
		PendingIntent pIntent = AlarmItem.createPendingIntent(this, item);
		alarmManager.cancel(pIntent);
	}

	@AfterViews
	void setupViews() {
		applyActionBarMode();
		adapter = new AlarmItemAdapter(this);
		alarmList.setAdapter(adapter);
		alarmList.setOnItemClickListener(new AlarmItemClickListener(this));
		registerForContextMenu(alarmList);

		// The DAO must exist before loadAlarms queries it.
		initDao();
		loadAlarms();
	}

	class AlarmItemAdapter extends ItemListAdapter<AlarmItem> implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

		public AlarmItemAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			AlarmItemView view;
			
			// Rows are reused: a recycled view is rebound to the item at this position.
			if (convertView == null) {
				view = AlarmItemView_.build(AlarmListActivity.this);
			} else {
				view = (AlarmItemView) convertView;
			}

			view.setAlarmItem(getItem(position));

			// The adapter itself handles row taps and switch changes.
			view.setOnClickListener(this);
			view.setOnCreateContextMenuListener(null);
			view.getOpenController().setOnCheckedChangeListener(this);

			return view;
		}

		@Override
		public void onClick(View v) {
			AlarmItemView aiv = (AlarmItemView) v;
			openAlarmEditor(aiv.getAlarmItem());
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Assumes the switch is a direct child of the row view.
			AlarmItemView aiv = (AlarmItemView) buttonView.getParent();
			// The switch state is stored, so the list shows it again when reopened.
			aiv.getAlarmItem().setOpen(isChecked);
			try {
				// A failed update is only logged; the alarm is still scheduled or cancelled.
				alarmDao.update(aiv.getAlarmItem());
			} catch (SQLException e) {
				Logger.error(e.getMessage(), e);
			}
			
			if (isChecked){
				scheduleAlarm(aiv.getAlarmItem());
			} else {
				cancelAlarm(aiv.getAlarmItem());
			}
		}

	}
	
	@Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        int group = 0;
        int order = 0;
        // One entry with item id 0; onContextItemSelected does not check the id, so any selection
        // deletes.
        menu.add(group, 0, order, "删除");
    }
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// targetView is the row that was long-pressed, so its bound item is the one deleted.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		
		AlarmItemView aiv = (AlarmItemView) info.targetView;
		AlarmItem alarmItem = aiv.getAlarmItem();
		
		// The item is removed from the list and the table, and its pending alarm is cancelled.
		removeAlarm(alarmItem);
		cancelAlarm(alarmItem);
		
		return true;
	}
	
	private void removeAlarm(AlarmItem alarm){
		// The list is updated first; a failed delete is only logged, which leaves the row in the
		// table while it is gone from the list.
		adapter.getItems().remove(alarm);
		adapter.notifyDataSetChanged();
		try {
			alarmDao.delete(alarm);
		} catch (SQLException e) {
			Logger.error(e.getMessage(), e);
		}
	}

	private void loadAlarms() {
		// Builds the DAO if setupViews has not done so.
		if (alarmDao == null) {
			initDao();
		}

		try {
			List<AlarmItem> alarms = alarmDao.queryForAll();
			// Replaces the adapter's items with every stored alarm; on a failed query the list
			// stays as it was.
			adapter.setItems(alarms);
		} catch (SQLException e) {
			Logger.error(e.getMessage(), e);
		}
	}

	private void initDao() {
		DatabaseHelper helper = DatabaseHelper.getInstance(this);
		try {
			alarmDao = helper.getDao(AlarmItem.class);
		} catch (SQLException e) {
			Logger.error(e.getMessage(), e);
		}
	}

}
