/*
 * Hosts the Rong IM sub-conversation list fragment under a themed custom action bar, and reports
 * the screen to Umeng analytics on resume and pause. onCreate applies the day or night theme and
 * initializes Rong when no instance exists. It then inflates the layout, styles the action bar and
 * adds the fragment. Last, it picks the title from the type parameter of the intent URI.
 */
package com.velnero.xl.ui.comm;

import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.umeng.analytics.MobclickAgent;
import com.velnero.xl.R;
import com.velnero.xl.theme.PrefsHelper;
import com.velnero.xl.ui.view.MyActionBar;
import com.velnero.xl.utils.UiUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.SubConversationListFragment;

public class SubChatListActivity extends FragmentActivity{

	private MyActionBar actionBar;
	
	protected void setupActionBar() {
		if (actionBar != null) {
			// Color mode 0 gives the light bar and any other value gives the normal bar, while
			// setAppTheme switches to the night theme only for 1.
			if (PrefsHelper.DevicePrefs.getColorMode() == 0) {
				actionBar.setMode(MyActionBar.MODE_LIGHT);
			} else {
				actionBar.setMode(MyActionBar.MODE_NORMAL);
			}
			actionBar.setBackground(new ColorDrawable(UiUtils.getCardBackgroundColor()));
			actionBar.setTitle("我的消息");
			actionBar.refreshViews();
		}
	}
	
	protected void setAppTheme() {
		int theme = R.style.AppThemeDay_NoTitle;
		if (PrefsHelper.DevicePrefs.getColorMode() == 1) {
			theme = R.style.AppThemeNight_NoTitle;
		}
		setTheme(theme);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		// setTheme has to come before super.onCreate and setContentView for the inflated views to
		// use it.
		setAppTheme();
		
		if(RongIM.getInstance() == null) {
			RongIM.init(getApplicationContext());
		}
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.a_chat);
		
		actionBar = (MyActionBar) findViewById(R.id.actionBar);
		setupActionBar();
		
		SubConversationListFragment fragment = new SubConversationListFragment();
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction tx = fm.beginTransaction();
		tx.add(R.id.rongContainer, fragment);
		tx.commit();

		//根据会话类型设置子消息页面的标题
		Uri uri = getIntent().getData();
		// The default title set in setupActionBar stays unless type is GROUP or SYSTEM, matched
		// ignoring case.
		String conversationType = uri.getQueryParameter("type");
		if ("GROUP".equalsIgnoreCase(conversationType)) {
			actionBar.setTitle("群组消息");
		} else if ("SYSTEM".equalsIgnoreCase(conversationType)) {
			actionBar.setTitle("系统消息");
		}
	}
}
