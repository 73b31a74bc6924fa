package com.velnero.xl.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.velnero.xl.MyApplication;
import com.velnero.xl.api.UserApi;
import com.velnero.xl.api.net.ErrorHandler;
import com.velnero.xl.domain.User;
import com.velnero.xl.ui.MainActivity_;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The app's own paths that tests start from: a login, the main screen on a tab, the screen started next. */
public final class App {

    private App() {
    }

    /** Logs in (password 123456) through the login request and MyApplication.onLogin, as the login screen does. */
    public static User logIn(String phone) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AtomicReference<User> user = new AtomicReference<>();
        UserApi.login(phone, "123456", user::set, new ErrorHandler(app));
        Screens.waitUntil(() -> user.get() != null);
        MyApplication.onLogin(app, user.get());
        return user.get();
    }

    /** The main screen with one of its tabs (R.id.index, talk, found, me) tapped. */
    public static Activity openTab(int tab) {
        Activity main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        main.findViewById(tab).performClick();
        Screens.idle(Duration.ofMillis(100));
        return main;
    }

    /** Builds the screen the intent names, as the system starts it. */
    public static Activity launch(Intent intent) throws Exception {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
                intent).setup().get();
    }

    /** Builds the screen the activity started last, with the intent the app made. */
    public static Activity follow(Activity from) throws Exception {
        return launch(shadowOf(from).getNextStartedActivity());
    }

    /** Taps the view and builds the screen the tap starts. */
    public static Activity open(Activity from, int view) throws Exception {
        from.findViewById(view).performClick();
        return follow(from);
    }

    /** Hands the finished screen's result back to the screen that started it for a result. */
    public static void returnResult(Activity from, Activity to) {
        ShadowActivity.IntentForResult request = shadowOf(to).getNextStartedActivityForResult();
        shadowOf(to).receiveResult(request.intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }
}
