/*
 * Wires AddAlarmActivity to its layout, intent extras and activity results. onCreate swaps in its
 * own view-change notifier and registers itself as listener. It then reads the four extras into
 * fields and merges them into the alarm item before the base onCreate runs. Setting the content
 * view fires onViewChanged, which looks up each view, attaches click listeners and calls
 * populateViews. Callers use AddAlarmActivityIntentBuilder to put those extras into an Intent and
 * start the screen, and onActivityResult routes the music-picker result to onMusicChosen.
 */
package com.velnero.xl.ui.usercenter.alarm;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.velnero.xl.R;
import com.velnero.xl.domain.AlarmItem;
import com.velnero.xl.ui.view.MyActionBar;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddAlarmActivity_ extends AddAlarmActivity
	implements HasViews, OnViewChangedListener
{
	/**
	 * Collects this activity as a listener during onCreate and later tells it when the views
	 * exist.
	 */
	private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();
	/**
	 * Extra keys equal the field names; the intent builder writes them and injectExtras reads them
	 * back.
	 */
	public static final String EXTRA_MUSIC_ID = "musicId";
	public static final String EXTRA_MUSIC_TITLE = "musicTitle";
	public static final String EXTRA_ALARM_ITEM = "alarmItem";
	public static final String EXTRA_MUSIC_URL = "musicUrl";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The static notifier is swapped so the registration inside initFromBundle lands on
		// viewHelper, then the previous one is restored.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewHelper);
		initFromBundle(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Called after the item is filled, so onViewChanged and populateViews see a non-null alarm
		// item.
		setContentView(R.layout.a_add_alarm);
	}

	private void initFromBundle(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		injectExtras();
		fillAlarmItemFromExtras();
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Each setContentView variant notifies after the base call, when the views can be found.
		viewHelper.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		viewHelper.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		viewHelper.notifyViewChanged(this);
	}

	/**
	 * Entry points for building the launch intent from a context, a platform fragment or a support
	 * fragment.
	 */
	public static AddAlarmActivityIntentBuilder intent(Context context) {
		return new AddAlarmActivityIntentBuilder(context);
	}

	public static AddAlarmActivityIntentBuilder intent(Fragment fragment) {
		return new AddAlarmActivityIntentBuilder(fragment);
	}

	public static AddAlarmActivityIntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
		return new AddAlarmActivityIntentBuilder(supportFragment);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Below SDK level 5 the platform does not call onBackPressed, so there the back key is
		// mapped to it by hand.
		if ((SdkVersionHelper.getSdkInt() < 5)) {
			if ((keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
				onBackPressed();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onViewChanged(HasViews container) {
		// Each field is looked up by id in the inflated layout; an id missing from it leaves that
		// field null.
		this.timePicker = ((TimePicker) container.findViewById(R.id.timePicker));
		this.nameInput = ((EditText) container.findViewById(R.id.nameInputView));
		this.daySelector = ((SelectDayView) container.findViewById(R.id.selectDayView));
		this.musicTitleView = ((TextView) container.findViewById(R.id.musicTitleView));
		this.iconView = ((ImageView) container.findViewById(R.id.imageView));
		this.actionBar = ((MyActionBar) container.findViewById(R.id.actionBar));
		{
			View view = container.findViewById(R.id.changeIcon);
			// A listener is attached only when the view exists in the layout.
			if (view!= null) {
				view.setOnClickListener(new AddAlarmSaveClickListener(this));
			}
		}
		{
			View view = container.findViewById(R.id.chooseMuisc);
			if (view!= null) {
				view.setOnClickListener(new AddAlarmCancelClickListener(this));
			}
		}
		// populateViews runs last, after every field above is assigned.
		populateViews();
	}

	private void injectExtras() {
		// Only keys present in the bundle overwrite fields, so an absent extra keeps the field's
		// default: null, or 0 for the music id.
		Bundle extras_ = getIntent().getExtras();
		if (extras_ != null) {
			if (extras_.containsKey(EXTRA_MUSIC_ID)) {
				musicId = extras_.getInt(EXTRA_MUSIC_ID);
			}
			if (extras_.containsKey(EXTRA_MUSIC_TITLE)) {
				musicTitle = extras_.getString(EXTRA_MUSIC_TITLE);
			}
			if (extras_.containsKey(EXTRA_ALARM_ITEM)) {
				alarmItem = ((AlarmItem) extras_.getParcelable(EXTRA_ALARM_ITEM));
			}
			if (extras_.containsKey(EXTRA_MUSIC_URL)) {
				musicUrl = extras_.getString(EXTRA_MUSIC_URL);
			}
		}
	}

	@Override
	public void setIntent(Intent newIntent) {
		super.setIntent(newIntent);
		// A replacing intent has its extras re-read into the fields.
		injectExtras();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The base call runs first; then only the music-picker code is handled, and the result
		// code is not checked.
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case CHOOSE_MUSIC_REQUEST_CODE:
			onMusicChosen(data);
			break;
		}
	}

	/**
	 * Holds the Intent and at most one launch source; whichever source is set receives the result.
	 */
	public static class AddAlarmActivityIntentBuilder
		extends ActivityIntentBuilder<AddAlarmActivityIntentBuilder>
	{
		private Fragment fragment;
		private android.support.v4.app.Fragment supportFragment;

		public AddAlarmActivityIntentBuilder(Context context) {
			super(context, AddAlarmActivity_.class);
		}

		public AddAlarmActivityIntentBuilder(Fragment fragment) {
			super(fragment.getActivity(), AddAlarmActivity_.class);
			this.fragment = fragment;
		}

		public AddAlarmActivityIntentBuilder(android.support.v4.app.Fragment fragment) {
			super(fragment.getActivity(), AddAlarmActivity_.class);
			supportFragment = fragment;
		}

		@Override
		public void startForResult(int requestCode) {
			// Priority is support fragment, then platform fragment, then an activity context. The
			// platform-fragment and plain-context paths pass start options only on SDK 16 and
			// above, where the overloads taking a Bundle exist.
			if (supportFragment != null) {
				supportFragment.startActivityForResult(intent, requestCode);
			} else {
				if (fragment!= null) {
					if (Build.VERSION.SDK_INT >= 16) {
						fragment.startActivityForResult(intent, requestCode, lastOptions);
					} else {
						fragment.startActivityForResult(intent, requestCode);
					}
				} else {
					if (context instanceof Activity) {
						ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
					} else {
						if (Build.VERSION.SDK_INT >= 16) {
							// A context that is not an activity cannot receive a result, so the
							// request code is dropped and the screen is simply started.
							context.startActivity(intent, lastOptions);
						} else {
							context.startActivity(intent);
						}
					}
				}
			}
		}

		/**
		 * Each setter stores one extra under its key and returns the builder for chaining.
		 */
		public AddAlarmActivityIntentBuilder musicId(int musicId) {
			return super.extra(AddAlarmActivity_.EXTRA_MUSIC_ID, musicId);
		}

		public AddAlarmActivityIntentBuilder musicTitle(String musicTitle) {
			return super.extra(AddAlarmActivity_.EXTRA_MUSIC_TITLE, musicTitle);
		}

		public AddAlarmActivityIntentBuilder alarmItem(AlarmItem alarmItem) {
			return super.extra(AddAlarmActivity_.EXTRA_ALARM_ITEM, alarmItem);
		}

		public AddAlarmActivityIntentBuilder musicUrl(String musicUrl) {
			return super.extra(AddAlarmActivity_.EXTRA_MUSIC_URL, musicUrl);
		}
	}
}
