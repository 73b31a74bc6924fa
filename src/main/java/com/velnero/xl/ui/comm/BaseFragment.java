/*
 * Base fragment offering action bar theming, short toasts and one tracked progress dialog that is
 * closed again when the fragment is destroyed. setupActionBar has effect only when a subclass
 * overrides createActionBar to return a bar.
 */
package com.velnero.xl.ui.comm;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.velnero.xl.theme.PrefsHelper;
import com.velnero.xl.ui.view.MyActionBar;
import com.velnero.xl.utils.UiUtils;

public class BaseFragment extends android.app.Fragment {

	private ProgressDialog progressDialog;

	/**
	 * Device color mode 0 selects the light bar mode and any other value selects normal mode. The
	 * background takes the card color, and refreshViews applies both.
	 */
	protected void setupActionBar()
	{
		MyActionBar actionBar = createActionBar();

		if (actionBar != null) {
			if (PrefsHelper.DevicePrefs.getColorMode() == 0)
				actionBar.setMode(MyActionBar.MODE_LIGHT);
			else
				actionBar.setMode(MyActionBar.MODE_NORMAL);

			actionBar.setBackground(new android.graphics.drawable.ColorDrawable(UiUtils.getCardBackgroundColor()));

			actionBar.refreshViews();
		}
	}

	/**
	 * The default returns null, so setupActionBar does nothing.
	 */
	protected MyActionBar createActionBar() {
		return null;
	}

	public void showToast(String info)
	{
		Toast.makeText(getActivity(), info, Toast.LENGTH_SHORT).show();
	}

	public void showCancelableProgress(String message)
	{
		showProgress(message, true);
	}

	public void showProgress(String message, boolean cancelable)
	{
		// Closing any dialog already shown first keeps at most one dialog tracked in
		// progressDialog.
		dismissProgress();
		progressDialog = ProgressDialog.show(getActivity(), null, message, true, cancelable);
	}

	public void dismissProgress()
	{
		if (progressDialog != null) {
			progressDialog.dismiss();

			progressDialog = null;
		}
	}

	@Override
	public void onDestroy() {
		// Closes a dialog that is still showing so it does not outlive the fragment.
		dismissProgress();

		super.onDestroy();
	}

}
