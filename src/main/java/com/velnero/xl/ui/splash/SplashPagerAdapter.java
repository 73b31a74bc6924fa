/*
 * Creates one SplashPageFragment_ per pager index, passing the index as its position argument; the
 * count equals the number of splash images, so every index stays within splashImages.
 */
package com.velnero.xl.ui.splash;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentPagerAdapter;

class SplashPagerAdapter
    extends FragmentPagerAdapter
{

    final SplashActivity activity;

    SplashPagerAdapter(SplashActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        return SplashPageFragment_.builder().setPosition(position).build();
    }

    @Override
    public int getCount() {
        return SplashPageFragment.splashImages.length;
    }

}
