/*
 * Each click starts a CropRunnable on a new thread, so saving the crop does not block the UI
 * thread.
 */
package com.velnero.xl.ui.comm;

import android.view.View;

import com.open.crop.CropImageView;

class CropClickListener implements View.OnClickListener {
	final CropImageUIActivity activity;
	
	final CropImageView view;
	

	CropClickListener(CropImageUIActivity activity, CropImageView view) {
		super();
		this.activity = activity;
		this.view = view;
	}


	@Override
	public void onClick(View v) {
		new Thread(new CropRunnable(this)).start();
	}

}
