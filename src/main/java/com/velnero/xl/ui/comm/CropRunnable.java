/*
 * Saves the view's cropped image to the activity's outputPath with 100 passed as quality. It then
 * sets RESULT_OK with an empty Intent and finishes the activity.
 */
package com.velnero.xl.ui.comm;

import android.app.Activity;
import android.content.Intent;

import com.velnero.xl.utils.ImageUtils;

class CropRunnable implements Runnable {
	
	final CropClickListener parent;

	CropRunnable(CropClickListener parent) {
		super();
		this.parent = parent;
	}

	@Override
	public void run() {
		ImageUtils.saveBitmap(parent.view.getCropImage(), parent.activity.outputPath, 100);
		
		Intent data = new Intent();
		
		parent.activity.setResult(Activity.RESULT_OK, data);
		
		parent.activity.finish();
	}

}
