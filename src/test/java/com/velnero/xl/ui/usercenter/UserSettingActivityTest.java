/*
 * Robolectric tests of the settings screen, reached from the me tab, with the Backend rule as
 * server. One test puts a file in the image cache and waits for the success toast. One logs out
 * and checks the stored login and the main screen under settings. One changes the password and
 * reads it back as the backend stored it.
 */
package com.velnero.xl.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.widget.EditText;

import com.velnero.xl.R;
import com.velnero.xl.testing.App;
import com.velnero.xl.testing.Backend;
import com.velnero.xl.testing.Screens;
import com.velnero.xl.theme.PrefsHelper;
import com.velnero.xl.ui.MainActivity_;
import com.velnero.xl.ui.view.MyActionBar;
import com.velnero.xl.utils.CacheDirUtils;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Settings: clearing the caches, logging out and changing the password. */
@RunWith(RobolectricTestRunner.class)
public class UserSettingActivityTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void clearsCaches() throws Exception {
        // Robolectric's shadow then reports external storage as mounted to any code that checks
        // its state.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity settings = App.open(App.openTab(R.id.me), R.id.setting);
        File image = new File(CacheDirUtils.getImageDir(settings), "old.jpg");
        image.getParentFile().mkdirs();
        // createNewFile is true only when the file did not exist yet, so the later exists check
        // can only turn false through the clear step.
        assertTrue(image.createNewFile());
        settings.findViewById(R.id.clearCache).performClick();
        // Clearing may end after the click returns, so the test polls the latest toast until it
        // shows the success text.
        Screens.waitUntil(() -> "清除缓存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(image.exists());
    }

    @Test
    public void logoutReturnsToMainLoggedOut() throws Exception {
        App.logIn("13800000001");
        Activity main = App.openTab(R.id.me);
        Activity settings = App.open(main, R.id.setting);
        settings.findViewById(R.id.logout).performClick();
        assertFalse(PrefsHelper.UserPrefs.isLoggedIn());
        assertNull(PrefsHelper.UserPrefs.getUserToken());
        // The main activity stays alive under settings, so its me tab must already be back to the
        // login prompt.
        assertTrue(Screens.texts(main.findViewById(R.id.container)).contains("登录 / 注册"));
        assertEquals(MainActivity_.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void changesPassword() throws Exception {
        App.logIn("13800000001");
        Activity settings = App.open(App.openTab(R.id.me), R.id.setting);
        Activity reset = App.open(settings, R.id.modifyPassword);
        ((EditText) reset.findViewById(R.id.oldPwdInput)).setText("123456");
        ((EditText) reset.findViewById(R.id.newPwdInput)).setText("654321");
        ((MyActionBar) reset.findViewById(R.id.actionBar)).getActionText().performClick();
        Screens.waitUntil(reset::isFinishing);
        // The backend's first user must hold this fixed 32-character hex string as password, not
        // the typed 654321.
        assertEquals("c3a5d5e3db1f84500ea96e43e1d80fe1", backend.stored("users").get(0).get("password"));
    }
}
