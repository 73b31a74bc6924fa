/*
 * Positive-button handler for the mobile-data prompt: it saves the user's consent to download on
 * mobile data and closes the dialog.
 */
package com.velnero.xl.utils;

import android.content.DialogInterface;

import com.velnero.xl.theme.PrefsHelper;

final class MobileDataConfirmListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		PrefsHelper.UserPrefs.setDownload3g(true);
		dialog.dismiss();
	}

}
