/*
 * Splash screen showing a ViewPager of welcome pages; once views are bound, setupPager attaches a
 * SplashPagerAdapter built on the framework FragmentManager.
 */
package com.velnero.xl.ui.splash;

import android.support.v4.view.ViewPager;

import com.velnero.xl.R;
import com.velnero.xl.ui.comm.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 应用的启动引导界面
 */
@EActivity(R.layout.a_splash)
public class SplashActivity extends BaseActivity {
    @ViewById(R.id.splashPages)
    ViewPager pager;

    @AfterViews
    void setupPager() {
        pager.setAdapter(new SplashPagerAdapter(this, getFragmentManager()));
    }
}
