/*
 * Wraps two private SharedPreferences files, "user" and "device", behind static getters and
 * setters. Each call reaches the store through MyApplication_.getInstance(), so the application
 * must exist before any of them is used. Writes use apply, which updates memory at once and saves
 * to disk in the background. UserPrefs links the stored user id to the User table for getUser.
 * DevicePrefs also caches server JSON as raw strings and parses it again on each read, through
 * HomeApi and GroupConfig, returning null when the text is absent or malformed.
 */
package com.velnero.xl.theme;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

import com.j256.ormlite.dao.Dao;
import com.velnero.xl.MyApplication_;
import com.velnero.xl.api.HomeApi;
import com.velnero.xl.dao.DatabaseHelper;
import com.velnero.xl.domain.DiscoveryItem;
import com.velnero.xl.domain.User;
import com.velnero.xl.domain.session.GroupConfig;
import com.velnero.xl.domain.session.SessionCatalogs;
import com.velnero.xl.utils.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's SharedPreferences: UserPrefs for the signed-in user, DevicePrefs for settings and
 * cached server data. Each value has one key, even where it is read or written under two names.
 */
public final class PrefsHelper {

    private PrefsHelper() {
    }

    /**
     * Package-private so both nested classes share one lookup. The name picks the file, and
     * Android hands back the same instance for the same name within a process.
     */
    static SharedPreferences prefs(String name) {
        return MyApplication_.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static final class UserPrefs {
        private static final String NAME = "user";

        private UserPrefs() {
        }

        private static SharedPreferences prefs() {
            return PrefsHelper.prefs(NAME);
        }

        /**
         * 0 is the signed-out value: isLoggedIn compares against it, and getUser skips the
         * database when it sees it.
         */
        public static int getUserId() {
            return prefs().getInt("userId", 0);
        }

        public static void setUserId(int userId) {
            prefs().edit().putInt("userId", userId).apply();
        }

        public static boolean isLoggedIn() {
            return getUserId() != 0;
        }

        /**
         * The signed-in user's row of the User table; null when signed out or not found.
         */
        public static User getUser() {
            if (!isLoggedIn()) {
                return null;
            }
            // Any failure getting the DAO or running the query is logged and turned into null, the
            // same answer as being signed out, so callers cannot tell the two cases apart.
            try {
                Dao<User, Integer> dao = DatabaseHelper.getInstance(MyApplication_.getInstance()).getDao(User.class);
                // queryForId returns null when no row has this id, for example when an id is
                // stored but no user row was saved for it.
                return dao.queryForId(getUserId());
            } catch (Exception e) {
                Logger.error(e.getMessage(), e);
                return null;
            }
        }

        public static String getUserToken() {
            return prefs().getString("userToken", null);
        }

        public static void setUserToken(String token) {
            prefs().edit().putString("userToken", token).apply();
        }

        /**
         * Defaults to "xl"; nothing in this class writes the "product" key.
         */
        public static String getProduct() {
            return prefs().getString("product", "xl");
        }

        /** The daily limit of voice messages, from the server's "soundBack" config. */
        public static void setSoundBack(int number) {
            prefs().edit().putInt("soundBack", number).apply();
        }

        public static int getMaxSoundBackNumber() {
            // Reads the key that setSoundBack writes, and gives 0 until that config has been
            // stored.
            return prefs().getInt("soundBack", 0);
        }

        /** The voice messages sent today; kept under a key per day. */
        public static int getTodayCount() {
            return prefs().getInt(todayCountKey(), 0);
        }

        public static void setTodayCount(int count) {
            prefs().edit().putInt(todayCountKey(), count).apply();
        }

        /**
         * Formats the device's current local date as yyyyMMdd, so the count starts again at 0 on
         * each new day. Keys from earlier days stay in the file, since nothing here removes them.
         * Locale.US keeps the digits ASCII whatever the device language is.
         */
        static String todayCountKey() {
            return "todayCount" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        }

        public static boolean isDownload3g() {
            return prefs().getBoolean("download3g", false);
        }

        public static void setDownload3g(boolean enabled) {
            prefs().edit().putBoolean("download3g", enabled).apply();
        }
    }

    public static final class DevicePrefs {
        private static final String NAME = "device";

        private DevicePrefs() {
        }

        private static SharedPreferences prefs() {
            return PrefsHelper.prefs(NAME);
        }

        /** 0 day, 1 night. */
        public static int getColorMode() {
            return prefs().getInt("colorMode", 0);
        }

        public static void setColorMode(int mode) {
            prefs().edit().putInt("colorMode", mode).apply();
        }

        /** Set before the main screen is recreated, so it opens on the "me" tab again. */
        public static boolean isOpenMeTab() {
            return prefs().getBoolean("openMeTab", false);
        }

        public static void setOpenMeTab(boolean open) {
            prefs().edit().putBoolean("openMeTab", open).apply();
        }

        public static void setRecreate(boolean recreate) {
            // Writes the same "openMeTab" key as setOpenMeTab; the two names set one value.
            setOpenMeTab(recreate);
        }

        /** True until the first-run guide has been shown. */
        public static boolean isFirstLaunch() {
            // Reads the "showSplash" key with a default of true, so a fresh install counts as a
            // first launch until setShowSplash(false) is called.
            return prefs().getBoolean("showSplash", true);
        }

        public static void setShowSplash(boolean show) {
            prefs().edit().putBoolean("showSplash", show).apply();
        }

        public static String getLastMobile() {
            return prefs().getString("lastMobile", null);
        }

        public static void setLastMobile(String mobile) {
            prefs().edit().putString("lastMobile", mobile).apply();
        }

        public static String getImToken() {
            return prefs().getString("imToken", null);
        }

        public static void setImToken(String token) {
            prefs().edit().putString("imToken", token).apply();
        }

        public static boolean isTimelyClose() {
            return prefs().getBoolean("timelyClose", false);
        }

        public static void setTimelyClose(boolean enabled) {
            prefs().edit().putBoolean("timelyClose", enabled).apply();
        }

        /** The chosen sleep-timer option; -1 when none. */
        public static int getTimelyCloseIndex() {
            return prefs().getInt("timelyCloseIndex", -1);
        }

        public static void setTimelyCloseIndex(int index) {
            prefs().edit().putInt("timelyCloseIndex", index).apply();
        }

        public static void setArticleCatalogs(String json) {
            prefs().edit().putString("articleCatalogs", json).apply();
        }

        public static Pair<Integer, String>[] getArticleCatalogs() {
            return readCatalogPairs("articleCatalogs");
        }

        public static void setPsychologyCatalogs(String json) {
            prefs().edit().putString("psychologyCatalogs", json).apply();
        }

        public static Pair<Integer, String>[] getPsychologyCatalogs() {
            return readCatalogPairs("psychologyCatalogs");
        }

        /**
         * Parses on every call. A missing key and malformed JSON both give null, so callers must
         * handle null rather than expect an empty array.
         */
        private static Pair<Integer, String>[] readCatalogPairs(String key) {
            String json = prefs().getString(key, null);
            try {
                return json == null ? null : parseCatalogPairs(json);
            } catch (JSONException e) {
                return null;
            }
        }

        /**
         * [{"id":1,"name":"a"},...] gives the pairs (1,"a"),...
         */
        @SuppressWarnings("unchecked")
        public static Pair<Integer, String>[] parseCatalogPairs(String json) throws JSONException {
            JSONArray array = new JSONArray(json);
            // Java cannot create an array of the generic Pair directly, so a raw array is made
            // here, and the unchecked warning is suppressed above.
            Pair<Integer, String>[] pairs = new Pair[array.length()];
            for (int i = 0; i < pairs.length; i++) {
                // getJSONObject, getInt and getString throw JSONException on a missing field or
                // one that cannot be read as that type. That fails the whole parse rather than
                // skipping the item.
                JSONObject item = array.getJSONObject(i);
                pairs[i] = new Pair<Integer, String>(item.getInt("id"), item.getString("name"));
            }
            return pairs;
        }

        /** The raw group config response. */
        public static void setGroupConfig(String json) {
            prefs().edit().putString("groupConfig", json).apply();
        }

        public static GroupConfig getGroupConfig() {
            String json = prefs().getString("groupConfig", null);
            if (json == null) {
                return null;
            }
            try {
                // Builds a new GroupConfig from the stored text on each call; malformed JSON gives
                // null, as a missing key does.
                GroupConfig config = new GroupConfig();
                config.loadFromJson(new JSONObject(json));
                return config;
            } catch (JSONException e) {
                return null;
            }
        }

        public static int getIndexVersion() {
            // Gives 0 until a version has been stored.
            return prefs().getInt("indexVersion", 0);
        }

        public static void setIndexVersion(int version) {
            prefs().edit().putInt("indexVersion", version).apply();
        }

        /** The raw index response. */
        public static void setIndexData(String json) {
            prefs().edit().putString("indexData", json).apply();
        }

        public static SessionCatalogs getIndexData() {
            String json = prefs().getString("indexData", null);
            try {
                // Parsed anew through HomeApi.parseIndex on each call; null when the text is
                // absent or malformed.
                return json == null ? null : HomeApi.parseIndex(new JSONObject(json));
            } catch (JSONException e) {
                return null;
            }
        }

        public static int getFoundVersion() {
            return prefs().getInt("foundVersion", 0);
        }

        public static void setFoundVersion(int version) {
            prefs().edit().putInt("foundVersion", version).apply();
        }

        /** Stored as the server's list JSON; null removes it. */
        public static void setFoundData(ArrayList<DiscoveryItem> data) {
            // null removes the key, so getFoundData then returns null. An empty list instead
            // stores "[]" and reads back as an empty list.
            if (data == null) {
                prefs().edit().remove("foundData").apply();
                return;
            }
            JSONArray array = new JSONArray();
            try {
                for (DiscoveryItem item : data) {
                    // Writes the keys name, img, count and type, which fillDiscoveryItem must read
                    // back for the cache to round-trip.
                    array.put(new JSONObject().put("name", item.getTitle()).put("img", item.getImageUrl())
                            .put("count", item.getCount()).put("type", item.getType()));
                }
            } catch (JSONException e) {
                // A JSONException stops the loop, but the items already added are still saved
                // below, so the cache may hold only the first part of the list.
                Logger.error(e.getMessage(), e);
            }
            prefs().edit().putString("foundData", array.toString()).apply();
        }

        public static ArrayList<DiscoveryItem> getFoundData() {
            String json = prefs().getString("foundData", null);
            if (json == null) {
                return null;
            }
            try {
                JSONArray array = new JSONArray(json);
                // One DiscoveryItem is made per JSON object, in stored order; the list is sized up
                // front to the array length.
                ArrayList<DiscoveryItem> data = new ArrayList<DiscoveryItem>(array.length());
                for (int i = 0; i < array.length(); i++) {
                    DiscoveryItem item = new DiscoveryItem();
                    HomeApi.fillDiscoveryItem(array.getJSONObject(i), item);
                    data.add(item);
                }
                return data;
            } catch (JSONException e) {
                // A single bad entry discards the whole result, giving null rather than a partial
                // list.
                return null;
            }
        }
    }
}
