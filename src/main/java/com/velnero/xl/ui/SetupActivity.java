/*
 * Startup screen. Once its views are bound, it starts MusicService and asks WorkService to sync
 * configuration. Two seconds later it opens the splash on first launch or the main screen
 * otherwise, then finishes itself.
 */
package com.velnero.xl.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.velnero.xl.R;
import com.velnero.xl.service.MusicService;
import com.velnero.xl.service.WorkService_;
import com.velnero.xl.theme.PrefsHelper;
import com.velnero.xl.ui.comm.BaseActivity;
import com.velnero.xl.ui.splash.SplashActivity_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

/**
 * 程序启动界面
 */
@EActivity(R.layout.a_setup)
public class SetupActivity extends BaseActivity {

    private Handler handler;

    @AfterViews
    void startApp() {
        //start service
        startServices(this);
        // Created on the main thread, where afterViews runs, so navigateNext runs there too.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                navigateNext(SetupActivity.this);
            }
        }, 2000L);
    }

    @Override
    protected void onDestroy() {
        // Removing the pending navigation stops a destroyed setup screen from opening the next
        // screen once the 2000 ms pass.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    public static void startServices(Context context) {
        Intent intent = new Intent(context, MusicService.class);
        context.startService(intent);

        WorkService_.WorkServiceIntentBuilder workServiceBuilder = WorkService_.builder(context);
        workServiceBuilder.sysConfig().start();
    }

    /**
     * Finishing takes the setup screen off the back stack, so Back from the next screen doesn't
     * return to it.
     */
    public static void navigateNext(Activity activity) {
        if (PrefsHelper.DevicePrefs.isFirstLaunch()) {
            SplashActivity_.intent(activity).start();
        } else {
            MainActivity_.intent(activity).start();
        }
        activity.finish();
    }

}
