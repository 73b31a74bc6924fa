package com.velnero.xl.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.kyleduo.switchbutton.SwitchButton;
import com.velnero.xl.MyApplication;
import com.velnero.xl.R;
import com.velnero.xl.api.UserApi;
import com.velnero.xl.api.net.ErrorHandler;
import com.velnero.xl.domain.User;
import com.velnero.xl.testing.Backend;
import com.velnero.xl.testing.Screens;
import com.velnero.xl.theme.PrefsHelper;
import com.velnero.xl.ui.MainActivity_;
import com.velnero.xl.ui.login.LoginActivity_;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The me tab of the main screen: logged out it asks for a login, logged in it shows the counts. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterFragmentTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    /** Logs in through the login request and MyApplication.onLogin, as the login screen does. */
    public static User logIn(String phone) throws Exception {
        AtomicReference<User> user = new AtomicReference<>();
        UserApi.login(phone, "123456", user::set, new ErrorHandler(RuntimeEnvironment.getApplication()));
        Screens.waitUntil(() -> user.get() != null);
        MyApplication.onLogin(RuntimeEnvironment.getApplication(), user.get());
        return user.get();
    }

    public static Activity openMeTab() {
        Activity main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        main.findViewById(R.id.me).performClick();
        Screens.idle(Duration.ofMillis(100));
        return main;
    }

    /** Builds the screen the activity started last, with the intent the app made. */
    public static Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
    }

    /** Hands the finished screen's result back to the screen that started it for a result. */
    public static void returnResult(Activity from, Activity to) {
        ShadowActivity.IntentForResult request = shadowOf(to).getNextStartedActivityForResult();
        shadowOf(to).receiveResult(request.intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    @Test
    public void loggedOutAsksForLogin() throws Exception {
        Activity main = openMeTab();
        assertTrue(Screens.texts(main.findViewById(R.id.container)).contains("登录 / 注册"));
        main.findViewById(R.id.goCollection).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity_.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void loggedInShowsCountsFromBackend() throws Exception {
        logIn("13800000001");
        Activity main = openMeTab();
        Screens.waitUntil(() -> Screens.texts(main.findViewById(R.id.container)).contains("粉丝 1"));
        String shown = Screens.texts(main.findViewById(R.id.container));
        assertTrue(shown, shown.contains("小林") && shown.contains("专辑 2") && shown.contains("关注 0") && shown.contains("120"));
    }

    @Test
    public void nightModeSwitchRecreatesInNightTheme() throws Exception {
        ActivityController<MainActivity_> controller = Robolectric.buildActivity(MainActivity_.class).setup();
        Activity day = controller.get();
        day.findViewById(R.id.me).performClick();
        Screens.idle(Duration.ofMillis(100));
        day.findViewById(R.id.nightMode).performClick();
        Screens.idle(Duration.ofMillis(100));
        assertEquals(1, PrefsHelper.DevicePrefs.getColorMode());
        Activity night = controller.get();
        assertTrue(night != day && ((SwitchButton) night.findViewById(R.id.nightMode)).isChecked());
    }
}
