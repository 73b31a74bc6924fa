/*
 * Application class that wires the RongIM client into the app's user session. onCreate initializes
 * RongIM and registers providers that resolve group and user ids through fetchGroup and
 * fetchUserInfo. connect, refreshToken, ConnectResponseListener and RongConnectCallback form a
 * cycle: a missing token starts a token fetch whose response calls connect again, and a rejected
 * token starts another fetch. onLogin and onLogout update the stored user id and token, post a
 * LoginStateEvent on the EventBus, clear the IM token and reconnect.
 */
package com.velnero.xl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.multidex.MultiDexApplication;

import com.j256.ormlite.dao.Dao;
import com.velnero.xl.api.GroupApi;
import com.velnero.xl.api.GroupTokenApi;
import com.velnero.xl.api.UserApi;
import com.velnero.xl.api.net.ResponseParser;
import com.velnero.xl.api.net.UrlBuilder;
import com.velnero.xl.dao.DatabaseHelper;
import com.velnero.xl.domain.User;
import com.velnero.xl.model.LoginStateEvent;
import com.velnero.xl.theme.PrefsHelper;
import com.velnero.xl.ui.MainActivity_;
import com.velnero.xl.utils.AppUtils;
import com.velnero.xl.utils.Logger;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.sql.SQLException;

import org.androidannotations.annotations.EApplication;
import org.json.JSONObject;

@EApplication
public class MyApplication extends MultiDexApplication {

    /**
     * Set lazily by fetchUserInfo. If the DAO lookup fails it stays null and is tried again on the
     * next call.
     */
    private Dao<User, Integer> userDao;

    @Override
    public void onCreate() {
        super.onCreate();
        RongIM.init(this);
        RongIM.setUserInfoProvider(new RongUserInfoProvider(this), true);
        RongIM.setGroupInfoProvider(new RongGroupInfoProvider(this), true);
    }

    /**
     * Parses the string that UrlBuilder.buildUrl returns for the URL as the JSON group detail. The
     * group's description is used as the Group's portrait Uri. Any exception is logged and the
     * method returns null.
     */
    Group fetchGroup(int groupId) {
        String url = "http://www.app.example/app/group/detail/" + groupId + "/" + PrefsHelper.UserPrefs
            .getUserId() + ".json";
        Group data = null;
        try {
            JSONObject json = new JSONObject(UrlBuilder.buildUrl(url));
            com.velnero.xl.domain.Group group = new com.velnero.xl.domain.Group();
            GroupApi.parseGroup(group, json);
            data = new Group(String.valueOf(group.getId()), group.getTitle(),
                Uri.parse(group.getDesc()));
        } catch (Exception e) {
            Logger.error(e.getMessage(), e);
        }
        return data;
    }

    /**
     * Local-first lookup: the user is read from the database table, and only when absent is the
     * profile fetched, its "userInfo" object parsed and the row inserted, so later calls are
     * served locally. A non-numeric id throws NumberFormatException, which is caught and logged,
     * and null is returned.
     */
    UserInfo fetchUserInfo(String id) {
        if (userDao == null) {
            userDao = getUserDao();
        }
        if (userDao == null) {
            return null;
        }
        UserInfo result = null;
        try {
            int userId = Integer.parseInt(id);
            User user = userDao.queryForId(userId);
            if (user == null) {
                String url = "http://www.app.example/app/user/profile/" + userId + ".json";
                JSONObject node = ResponseParser.parseJsonOrThrow(UrlBuilder.buildUrl(url),
                    "user/profile").getJSONObject("userInfo");

                user = new User();
                UserApi.populateUser(node, user);
                // Inserts only if no row with this id exists, so a row written between the query
                // and here is kept, not duplicated.
                userDao.createIfNotExists(user);

            }
            // A user with no avatar gets a null portrait Uri instead of a parsed one.
            result = new UserInfo(String.valueOf(user.getId()), user.getNickName(),
                user.getAvatar() == null ? null : Uri.parse(user.getAvatar()));
        } catch (Exception e) {
            Logger.error(e.getMessage(), e);
        }
        return result;
    }

    /**
     * Takes the database helper through MyApplication_.getInstance, so it relies on
     * MyApplication_.onCreate having stored the instance. An SQLException yields null.
     */
    private Dao<User, Integer> getUserDao() {
        Dao<User, Integer> userDao = null;
        try {
            userDao =
                DatabaseHelper.getInstance(MyApplication_.getInstance()).getDao(User.class);
        } catch (SQLException e) {
        }
        return userDao;
    }

    /**
     * Android runs onCreate in every process of the app. The process-name check lets only the main
     * process open an IM connection.
     */
    public static void connect(Context mCx) {
        String token = PrefsHelper.DevicePrefs.getImToken();
        if (token == null) {
            refreshToken(mCx);
        } else {

            if (mCx.getApplicationInfo().packageName
                .equals(AppUtils.getCurrentProcessName(mCx))) {
                RongIM.connect(token, new RongConnectCallback(mCx));
            }
        }
    }

    /**
     * Success goes to ConnectResponseListener, which calls connect again. Failures go to
     * NoOpCallback, which shows nothing.
     */
    static void refreshToken(Context context) {
        GroupTokenApi.loadToken(new ConnectResponseListener(context), new NoOpCallback(context));
    }

    /**
     * The user row, the preferences and the event come before the IM token is cleared. Clearing
     * the token makes connect request a fresh one for the new user. An SQLException from the DAO
     * skips everything after it, including the event and the reconnect.
     */
    public static void onLogin(Context context, User user) {
        try {
            DatabaseHelper.getInstance(MyApplication_.getInstance()).getDao(User.class)
                .createOrUpdate(user);
            PrefsHelper.UserPrefs.setUserId(user.getId());
            PrefsHelper.UserPrefs.setUserToken(user.getHometown());
            LoginStateEvent event = new LoginStateEvent(true);
            de.greenrobot.event.EventBus.getDefault().post(event);
            PrefsHelper.DevicePrefs.setImToken(null);
            connect(context);
        } catch (SQLException e) {
            Logger.error(e.getMessage(), e);
        }
    }

    /**
     * A null class defaults to MainActivity_. CLEAR_TOP with SINGLE_TOP brings an existing
     * instance forward and finishes the activities above it, so no new one is stacked.
     */
    public static void openActivity(Activity c, Class clazz) {
        if (clazz == null) {
            clazz = MainActivity_.class;
        }
        Intent intent = new Intent(c, clazz);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        c.startActivity(intent);
    }

    /**
     * Resets the user id to 0 and clears the token. connect then finds no IM token stored and goes
     * straight to refreshToken.
     */
    public static void onLogout(Context context) {
        PrefsHelper.UserPrefs.setUserId(0);
        PrefsHelper.UserPrefs.setUserToken(null);
        LoginStateEvent event = new LoginStateEvent(false);
        de.greenrobot.event.EventBus.getDefault().post(event);
        PrefsHelper.DevicePrefs.setImToken(null);
        connect(context);
    }

}
