/*
 * One welcome page: position picks its background image and decides whether the start button
 * shows, and that button clears the show-splash preference and moves on to setup.
 */
package com.velnero.xl.ui.splash;

import android.view.View;

import com.velnero.xl.R;
import com.velnero.xl.theme.PrefsHelper;
import com.velnero.xl.ui.SetupActivity;
import com.velnero.xl.ui.comm.BaseFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

/** 应用启动的欢迎引导页面。 */
@EFragment(R.layout.f_splash_page)
public class SplashPageFragment extends BaseFragment {
    public static final int[] splashImages =
            new int[] {
                R.drawable.splash1, R.drawable.splash2, R.drawable.splash4, R.drawable.splash5
            };
    /**
     * With four images this is 3, and only that page shows the start button.
     */
    public static final int lastPageIndex = splashImages.length - 1;

    @ViewById(R.id.backgroundView)
    View backgroundView;

    @FragmentArg
    int position;

    @ViewById(R.id.startApp)
    View startButton;

    @Click(R.id.startApp)
    void startApp() {
        // Clears the show-splash preference before handing off to SetupActivity.navigateNext with
        // the host activity.
        PrefsHelper.DevicePrefs.setShowSplash(false);
        SetupActivity.navigateNext(getActivity());
    }

    @AfterViews
    void updatePage() {
        if (position == lastPageIndex) {
            startButton.setVisibility(View.VISIBLE);
        } else {
            startButton.setVisibility(View.GONE);
        }

        // position indexes splashImages directly, so it must lie in 0..3; the adapter only creates
        // pages for indexes below splashImages.length.
        backgroundView.setBackgroundResource(splashImages[position]);
    }
}
