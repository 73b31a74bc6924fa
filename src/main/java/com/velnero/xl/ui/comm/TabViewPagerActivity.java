/*
 * Abstract base for screens with a tab indicator over a ViewPager. onCreate themes the activity,
 * inflates the shared layout and binds the action bar, indicator and pager for subclasses to fill.
 */
package com.velnero.xl.ui.comm;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.velnero.xl.R;
import com.velnero.xl.ui.comm.viewpager.TabPageIndicator;
import com.velnero.xl.ui.view.MyActionBar;

public abstract class TabViewPagerActivity extends BaseActivity {

	protected TabPageIndicator tabIndicator;
	protected ViewPager viewPager;
	protected MyActionBar actionBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		applyTheme();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_tab_viewpager);

		actionBar = (MyActionBar) findViewById(R.id.actionBar);
		tabIndicator = (TabPageIndicator) findViewById(R.id.tabIndicator);
		viewPager = (ViewPager) findViewById(R.id.viewPager);

		// Called only after actionBar is bound, because getCustomActionBar returns that field.
		applyActionBarMode();
	}

	@Override
	public MyActionBar getCustomActionBar() {
		return actionBar;
	}

}
