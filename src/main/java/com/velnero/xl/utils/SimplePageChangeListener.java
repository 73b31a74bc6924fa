package com.velnero.xl.utils;

import android.support.v4.view.ViewPager;

/**
 * Empty page listener; subclasses override only the callbacks they need.
 */
public class SimplePageChangeListener implements ViewPager.OnPageChangeListener {
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
