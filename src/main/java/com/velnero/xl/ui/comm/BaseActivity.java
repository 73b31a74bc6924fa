/*
 * Shared Activity base that picks the day or night theme and the action-bar mode from the stored
 * color mode, swaps fragments into a container and shows toasts. It keeps at most one progress
 * dialog in a field: every show call replaces it, and onDestroy dismisses it. The home button is
 * routed to onBackPressed, and onResume/onPause report to the Umeng analytics agent.
 */
package com.velnero.xl.ui.comm;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.MenuItem;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.velnero.xl.R;
import com.velnero.xl.theme.PrefsHelper;
import com.velnero.xl.ui.view.MyActionBar;

public class BaseActivity extends Activity {
    private ProgressDialog progressDialog;

    /**
     * Returns null here, so applyActionBarMode does nothing unless a subclass returns its bar.
     */
    protected MyActionBar getCustomActionBar() {
        return null;
    }

    protected void applyActionBarMode() {
        MyActionBar actionBar = getCustomActionBar();
        if (actionBar != null) {
            // Color mode 0 selects MODE_LIGHT; any other value, including 1, selects MODE_NORMAL.
            if (PrefsHelper.DevicePrefs.getColorMode() == 0) {
                actionBar.setMode(MyActionBar.MODE_LIGHT);
            } else {
                actionBar.setMode(MyActionBar.MODE_NORMAL);
            }
        }
    }

    protected void applyTheme() {
        int theme;
        // Only mode 1 gives the night theme; 0 and every other value give the day theme. setTheme
        // must run before the content view is inflated to take effect.
        if (PrefsHelper.DevicePrefs.getColorMode() == 1) {
            theme = R.style.AppThemeNight_NoTitle;
        } else {
            theme = R.style.AppThemeDay_NoTitle;
        }
        setTheme(theme);
    }

    protected void replaceFragment(@android.support.annotation.IdRes int containerViewId, Fragment fragment) {
        FragmentManager fragmentManager = getFragmentManager();
        // commitAllowingStateLoss lets the swap go through even after state has been saved, at the
        // cost that the change can be lost if the activity is later restored.
        fragmentManager.beginTransaction().replace(containerViewId, fragment).commitAllowingStateLoss();
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showLoading(String msg) {
        showProgress(msg, false);
    }

    public void showProgress(String msg, boolean cancelable) {
        // Each call dismisses any dialog already shown before tracking the new one.
        dismissProgress();
        progressDialog = ProgressDialog.show(this, null, msg, true, cancelable);
    }

    public void showCancellableProgress(String msg, DialogInterface.OnCancelListener listener) {
        dismissProgress();
        progressDialog = ProgressDialog.show(this, null, msg, true, true, listener);
    }

    /**
     * Nulling the field makes repeated calls, such as the one in onDestroy, do nothing.
     */
    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        dismissProgress();
        super.onDestroy();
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
}
