/*
 * Robolectric tests for the login screen and the register and forgot-password screens reached from
 * it. Each test runs against the fake backend held by the rule, then checks the signed-in user in
 * PrefsHelper, the latest toast, the next started activity and the rows in the backend's tables.
 * Every test starts from openLogin, then either types into fields and taps buttons or uses
 * App.open to reach the screen behind a button. Replies arrive asynchronously, so results are
 * polled with Screens.waitUntil rather than read right after a click.
 */
package com.velnero.xl.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.velnero.xl.R;
import com.velnero.xl.api.UserApi;
import com.velnero.xl.api.net.ErrorHandler;
import com.velnero.xl.domain.User;
import com.velnero.xl.testing.App;
import com.velnero.xl.testing.Backend;
import com.velnero.xl.testing.Screens;
import com.velnero.xl.theme.PrefsHelper;
import com.velnero.xl.ui.album.PlayingActivity_;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Login with password or a third party, registration in two steps and the forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * JUnit creates a new test instance, and so a new Backend, for each test method, so rows added
     * by one test are not seen by the next.
     */
    @Rule
    public final Backend backend = new Backend();

    /** The login screen as a screen that needs a login opens it, returning to PlayingActivity_. */
    static Activity openLogin() {
        // The callback class is the screen that login returns to on success; the password and
        // register tests assert that PlayingActivity_ is the next started activity.
        Intent intent = LoginActivity_.builder(RuntimeEnvironment.getApplication()).withCallbackClass(PlayingActivity_.class).get();
        // setup() drives the activity through create, start and resume, so its views exist before
        // the helpers look them up.
        return Robolectric.buildActivity(LoginActivity_.class, intent).setup().get();
    }

    /**
     * Sets the text directly on the view with that id; if no view has the id, setText is called on
     * null and throws.
     */
    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Types the account and password and taps the login button. */
    static void submit(Activity login, String account, String password) {
        type(login, R.id.inputAccount, account);
        type(login, R.id.inputPassword, password);
        login.findViewById(R.id.login).performClick();
    }

    /** Waits for the screen to start another one and returns its intent. */
    static Intent nextStarted(Activity activity) throws Exception {
        AtomicReference<Intent> next = new AtomicReference<>();
        // Robolectric removes an intent from its queue when getNextStartedActivity returns it, so
        // the first non-null intent is kept in the reference and is not lost on a later poll.
        Screens.waitUntil(() -> next.updateAndGet(i -> i != null ? i : shadowOf(activity).getNextStartedActivity()) != null);
        return next.get();
    }

    /** Asks for an SMS code on the screen's code widget and types the code the backend sent. */
    void requestSmsCode(Activity activity, String phone) throws Exception {
        type(activity, R.id.inputMobile, phone);
        activity.findViewById(R.id.requestSmsCode).performClick();
        // The backend records the code for the phone asynchronously, so the test waits until it is
        // present before typing it.
        Screens.waitUntil(() -> backend.lastSmsCode(phone) != null);
        type(activity, R.id.inputSmsCode, backend.lastSmsCode(phone));
    }

    @Test
    public void passwordLoginStoresSessionAndReturnsToCaller() throws Exception {
        Activity login = openLogin();
        // The assertions show that this account and password belong to the backend user with id 1.
        submit(login, "13800000001", "123456");
        assertEquals(PlayingActivity_.class.getName(), nextStarted(login).getComponent().getClassName());
        assertEquals(1, PrefsHelper.UserPrefs.getUserId());
        assertTrue(PrefsHelper.UserPrefs.isLoggedIn());
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        Activity login = openLogin();
        // The right password with an extra digit, so the server rejects it and no session is
        // stored.
        submit(login, "13800000001", "1234567");
        Screens.waitUntil(() -> "帐号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(PrefsHelper.UserPrefs.isLoggedIn());
    }

    @Test
    public void thirdPartyLoginFailsWithMessage() throws Exception {
        Activity login = openLogin();
        login.findViewById(R.id.sinaLogin).performClick();
        Screens.waitUntil(() -> "授权失败...".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(PrefsHelper.UserPrefs.isLoggedIn());
    }

    @Test
    public void registerInTwoStepsWithSmsCodeEndsLoggedIn() throws Exception {
        // The register button on the login screen leads to step one, which asks for the phone, SMS
        // code and password.
        Activity step1 = App.open(openLogin(), R.id.register);
        requestSmsCode(step1, "13900000009");
        type(step1, R.id.inputPassword, "abcdef");
        // The licence view is tapped before moving on to the second step.
        step1.findViewById(R.id.license).performClick();
        Activity step2 = App.open(step1, R.id.nextStep);
        step2.findViewById(R.id.register).performClick();
        assertEquals(PlayingActivity_.class.getName(), nextStarted(step2).getComponent().getClassName());
        // Index 2 is the third row of the users table, the account just created; its id is stored
        // as a string, so it is parsed before being compared with the id in prefs.
        String id = backend.stored("users").get(2).get("id");
        assertEquals("13900000009", backend.stored("users").get(2).get("tel"));
        assertEquals(Integer.parseInt(id), PrefsHelper.UserPrefs.getUserId());
    }

    @Test
    public void forgotPasswordWithSmsCodeChangesPassword() throws Exception {
        Activity forget = App.open(openLogin(), R.id.forgetPwd);
        type(forget, R.id.inputMobile, "13800000002");
        // A wrong code entered before any code has been requested must produce the 验证码错误 toast;
        // the real code is requested and typed afterwards, and the same screen is submitted again.
        type(forget, R.id.inputSmsCode, "000000x");
        type(forget, R.id.inputPassword, "654321");
        forget.findViewById(R.id.nextStep).performClick();
        Screens.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        requestSmsCode(forget, "13800000002");
        forget.findViewById(R.id.nextStep).performClick();
        // The screen finishes after the change succeeds, and the success toast is read only after
        // that.
        Screens.waitUntil(forget::isFinishing);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        AtomicReference<User> user = new AtomicReference<>();
        // A direct login through UserApi with the new password proves the change; the callback
        // stores the returned user, and id 2 confirms that it is the same account.
        UserApi.login("13800000002", "654321", user::set, new ErrorHandler(forget));
        Screens.waitUntil(() -> user.get() != null);
        assertEquals(2, user.get().getId());
    }
}
