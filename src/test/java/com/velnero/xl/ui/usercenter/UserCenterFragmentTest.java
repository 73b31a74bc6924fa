/*
 * Robolectric tests of the me tab on the main screen, served by the Backend rule. Logged out, a
 * tap on the collection entry must start the login screen. Logged in with a phone number, the test
 * waits for the backend's counts to appear. It then checks the name, the albums, the follows and
 * 120 in one read of the screen text.
 */
package com.velnero.xl.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.velnero.xl.R;
import com.velnero.xl.testing.App;
import com.velnero.xl.testing.Backend;
import com.velnero.xl.testing.Screens;
import com.velnero.xl.ui.login.LoginActivity_;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The me tab of the main screen: logged out it asks for a login, logged in it shows the counts. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterFragmentTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void loggedOutAsksForLogin() throws Exception {
        Activity main = App.openTab(R.id.me);
        assertTrue(Screens.texts(main.findViewById(R.id.container)).contains("登录 / 注册"));
        main.findViewById(R.id.goCollection).performClick();
        // Robolectric records started activities instead of running them, so this returns the
        // intent the tap produced.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity_.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void loggedInShowsCountsFromBackend() throws Exception {
        App.logIn("13800000001");
        Activity main = App.openTab(R.id.me);
        // The counts arrive asynchronously, so the follower line shows that the answer has been
        // drawn before the full check.
        Screens.waitUntil(() -> Screens.texts(main.findViewById(R.id.container)).contains("粉丝 1"));
        String shown = Screens.texts(main.findViewById(R.id.container));
        assertTrue(shown, shown.contains("小林") && shown.contains("专辑 2") && shown.contains("关注 0") && shown.contains("120"));
    }
}
