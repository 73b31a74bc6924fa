/*
 * Settings screen that shows logout and password change only to a logged-in user and keeps the
 * mobile-download switch in step with the stored preference. It also offers cache clearing, the
 * alarm list, app sharing, logout and an update check. Cache clearing is split into clearCache and
 * onCacheCleared; UserSettingActivity_ overrides both, running the first through
 * BackgroundExecutor and posting the second to the main thread.
 */
package com.velnero.xl.ui.usercenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.kyleduo.switchbutton.SwitchButton;
import com.umeng.update.UmengUpdateAgent;
import com.velnero.xl.MyApplication;
import com.velnero.xl.R;
import com.velnero.xl.theme.PrefsHelper;
import com.velnero.xl.ui.comm.BaseActivity;
import com.velnero.xl.ui.usercenter.alarm.AlarmListActivity_;
import com.velnero.xl.ui.view.MyActionBar;
import com.velnero.xl.utils.CacheDirUtils;
import com.velnero.xl.utils.Preferences;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.a_user_setting)
public class UserSettingActivity extends BaseActivity {

    /**
     * UserSettingActivity_ fills this from PreferencesProvider.getInstance before super.onCreate
     * runs.
     */
    @Bean
    Preferences shareHelper;

    @ViewById
    MyActionBar actionBar;
    @ViewById
    View logoutView;
    @ViewById
    View modifyPasswordView;
    @ViewById
    SwitchButton mobileDownloadSwitch;

    @Override
    protected MyActionBar getCustomActionBar() {
        return actionBar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate, ahead of any view inflation.
        applyTheme();
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs from UserSettingActivity_.onViewChanged after the view fields are assigned.
     */
    @AfterViews
    void initViews() {
        applyActionBarMode();
        UmengUpdateAgent.setUpdateListener(new UserSettingUpdateListener(this));
        // Logout and password change only make sense for a logged-in user
        if (PrefsHelper.UserPrefs.isLoggedIn()) {
            logoutView.setVisibility(View.VISIBLE);
            modifyPasswordView.setVisibility(View.VISIBLE);
        } else {
            logoutView.setVisibility(View.GONE);
            modifyPasswordView.setVisibility(View.GONE);
        }
        // The stored value is set before the listener is attached, so this initial state doesn't
        // reach UserSettingCheckedListener.
        mobileDownloadSwitch.setCheckedImmediately(PrefsHelper.UserPrefs.isDownload3g());
        mobileDownloadSwitch.setOnCheckedChangeListener(new UserSettingCheckedListener(this));
    }

    @Override
    protected void onDestroy() {
        // Clears the update listener set in initViews so update callbacks stop reaching this
        // activity once it is destroyed.
        UmengUpdateAgent.setUpdateListener(null);
        super.onDestroy();
    }

    @Click
    void openResetPassword() {
        ResetPasswordActivity_.builder(this).start();
    }

    @Click
    void onClearCacheClicked() {
        // The loading indicator stays up until onCacheCleared dismisses it.
        showLoading("清除缓存");
        clearCache();
    }

    @Background
    void clearCache() {
        // As written this runs on the calling thread; UserSettingActivity_ moves the call onto
        // BackgroundExecutor.
        CacheDirUtils.clearCaches(this);
        onCacheCleared();
    }

    /**
     * UserSettingActivity_ posts this through a main-looper handler, so the dialog dismissal and
     * the toast happen on the UI thread.
     */
    @UiThread
    void onCacheCleared() {
        dismissProgress();
        showToast("清除缓存成功");
    }

    @Click
    void openAlarmList() {
        AlarmListActivity_.intentBuilder(this).start();
    }

    @Click
    void shareApp() {
        shareHelper.share("晴空助手", "24小时职场精英自助减压平台", "http://m.app.example/manage/user/share/download.html");
    }

    @Click
    void logout() {
        MyApplication.onLogout(this);
        MyApplication.openActivity((Activity) this, (Class) null);
    }

    @Click
    void checkUpdate() {
        // Update check results go to the UserSettingUpdateListener registered in initViews.
        UmengUpdateAgent.forceUpdate(this);
    }

}
