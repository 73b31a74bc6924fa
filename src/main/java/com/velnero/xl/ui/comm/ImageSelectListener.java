/*
 * Any item click closes the images activity; the position and data are ignored.
 */
package com.velnero.xl.ui.comm;

import com.velnero.xl.ui.city.ImageAdapter;

class ImageSelectListener implements ImageAdapter.ItemClickListener<String> {
	
	final ImagesActivity activity;
	

	ImageSelectListener(ImagesActivity activity) {
		super();
		this.activity = activity;
	}


	@Override
	public void onItemClick(int position, String data) {
		activity.finish();
	}

}
