/*
 * Maps the pager's position back to a real image index for the page indicator.
 */
package com.velnero.xl.ui.comm;

import com.velnero.xl.ui.comm.viewpager.InfinitePagerAdapter;
import com.velnero.xl.utils.SimplePageChangeListener;

class ImagePageChangeListener extends SimplePageChangeListener {

	final ImagesActivity activity;
	
	ImagePageChangeListener(ImagesActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		InfinitePagerAdapter adapter = (InfinitePagerAdapter) activity.viewPager.getAdapter();
		
		// Example: with 3 real images, position 7 gives 7 % 3 = 1.
		activity.indicator.setCurrentItem(position % adapter.getRealCount());
	}

}
