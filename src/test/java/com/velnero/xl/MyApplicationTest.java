/*
 * Tests run against the application object Robolectric creates, with the Backend rule answering
 * requests. They check that the IM client starts and its group and user providers resolve names,
 * that connecting fetches and stores a missing IM token, and that login stores the session, saves
 * the user and updates the me tab.
 */
package com.velnero.xl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.j256.ormlite.dao.Dao;
import com.velnero.xl.dao.DatabaseHelper;
import com.velnero.xl.domain.User;
import com.velnero.xl.testing.App;
import com.velnero.xl.testing.Backend;
import com.velnero.xl.testing.Screens;
import com.velnero.xl.theme.PrefsHelper.DevicePrefs;
import com.velnero.xl.theme.PrefsHelper.UserPrefs;

import io.rong.imkit.RongIM;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The application: IM bootstrap and its info providers, IM connect, login (logout: UserSettingActivityTest). */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {
    @Rule
    public final Backend backend = new Backend();
    MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

    @Test
    public void startsImWhoseProvidersAnswerFromBackendThenDatabase() throws Exception {
        assertTrue(app instanceof MyApplication_);
        assertNotNull(RongIM.getInstance());
        assertEquals("失眠互助小组", new RongGroupInfoProvider(app).getGroupInfo("601").getName());
        // After this lookup, user 2 must also be in the database, as the next lines check.
        assertEquals("晴天", new RongUserInfoProvider(app).getUserInfo("2").getName());
        Dao<User, Integer> users = DatabaseHelper.getInstance(app).getDao(User.class);
        assertEquals("晴天", users.queryForId(2).getNickName());
        // With the backend down, the same name can only come from the stored row.
        Backend.stop();
        assertEquals("晴天", new RongUserInfoProvider(app).getUserInfo("2").getName());
    }

    @Test
    public void connectFetchesAndStoresImTokenWhenNoneIsStored() throws Exception {
        App.logIn("13800000001"); // onLogin clears the token and connects
        // the token arrives from the backend, is stored, and connect runs again with it as user 1
        Screens.waitUntil(() -> ShadowLog.getLogsForTag("velnero").stream()
                .anyMatch(log -> log.msg.equals("--onSuccess1")));
        // The second success log appears only after the token was stored, so it can be read now.
        assertFalse(DevicePrefs.getImToken().isEmpty());
    }

    @Test
    public void loginStoresSessionAndTellsTheMeTab() throws Exception {
        // The me tab is open before login so the test can see it refresh itself.
        Activity main = App.openTab(R.id.me);
        User user = App.logIn("13800000001");
        assertEquals(1, UserPrefs.getUserId());
        assertEquals(user.getHometown(), UserPrefs.getUserToken());
        Dao<User, Integer> users = DatabaseHelper.getInstance(app).getDao(User.class);
        assertEquals("小林", users.queryForId(1).getNickName());
        // A short idle lets the tab handle the login on the main looper before its texts are read.
        Screens.idle(Duration.ofMillis(100));
        assertTrue(Screens.texts(main.findViewById(R.id.container)).contains("小林"));
    }
}
