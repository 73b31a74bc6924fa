/*
 * Background IntentService that runs three jobs on its worker thread: firing a stored alarm,
 * ending the timed-close setting, and syncing server configuration. Each job is an annotated
 * action method, and WorkService_ maps an incoming intent's action to it, since onHandleIntent
 * here does nothing. The alarm job reads the alarm and its catalog from the database, falls back
 * to fetching the catalog over HTTP, downloads the audio if needed, and starts playback. It then
 * disables or reschedules the alarm. Toasts reach the main thread through showToast.
 */
package com.velnero.xl.service;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import com.j256.ormlite.dao.Dao;
import com.velnero.xl.api.AlbumApi;
import com.velnero.xl.api.net.UrlBuilder;
import com.velnero.xl.dao.DatabaseHelper;
import com.velnero.xl.domain.AlarmItem;
import com.velnero.xl.domain.Catalog;
import com.velnero.xl.domain.DownloadItem;
import com.velnero.xl.event.TimerEvent;
import com.velnero.xl.theme.PrefsHelper;
import com.velnero.xl.ui.album.PlayingActivity;
import com.velnero.xl.utils.AudioFileUtils;
import com.velnero.xl.utils.Logger;

import java.io.File;
import java.net.URL;
import java.util.TimeZone;

import org.androidannotations.annotations.EIntentService;
import org.androidannotations.annotations.ServiceAction;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.UiThread;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 系统内部服务
 */
@EIntentService
public class WorkService extends IntentService {


    /**
     * WorkService_ fills this in before super.onCreate, so it is set before any action runs.
     */
    @SystemService
    AlarmManager alarmManager;

    /**
     * The string is the name of the worker thread.
     */
    public WorkService() {
        super("work");
    }


    @Override
    protected void onHandleIntent(Intent intent) {

        //do nothing
    }

    @ServiceAction("onAlarmTrigger")
    void triggerAlarm(int alramId) {
        // MusicService is started before any lookup, so it runs even when the later steps fail.
        Intent it = new Intent(this, MusicService.class);
        startService(it);
        DatabaseHelper helper = DatabaseHelper.getInstance(this);
        try {
            Dao<AlarmItem, Integer> dao = helper.getDao(AlarmItem.class);
            // queryForId returns null for an unknown id. The next line then throws, and the outer
            // catch logs it, so nothing is played or rescheduled.
            AlarmItem alarm = dao.queryForId(alramId);
            int catalogId = alarm.getCatalogId();
            //1.play music
            Dao<DownloadItem, Integer> downloadDao = helper.getDao(DownloadItem.class);
            // A downloaded item is itself a Catalog stored under the catalog id, so it is used
            // directly with no network call.
            DownloadItem downloadItem = downloadDao.queryForId(catalogId);
            Catalog catalog = null;
            if (downloadItem != null) {
                catalog = downloadItem;
            } else {
                try {
                    // A failed fetch leaves catalog null. Playback is skipped, but step 2 still
                    // runs.
                    catalog = fetchCatalog(catalogId);
                } catch (Exception e) {
                    Logger.error(e.getMessage(), e);
                }

            }
            if (catalog != null) {
                // An exception from this step is logged here, so step 2 (disable or
                // reschedule) still runs.
                try {
                    // The download is synchronous and blocks this worker thread until it returns,
                    // and only then is playback started.
                    if (!AudioFileUtils.isDownloaded(catalog.getAudioUrl())) {
                        File targetFile = AudioFileUtils.getDownloadFile(catalog.getAudioUrl());
                        com.f.io.UrlUtils.download(new URL(catalog.getAudioUrl()), targetFile);
                    }
                    PlayingActivity.startPlayingCatalog(this, catalog);
                } catch (Exception e) {
                    Logger.error(e.getMessage(), e);
                }
            }
            //2. look for next
            if (alarm.isOneShot()) {
                alarm.setEnabled(false);
                dao.update(alarm);
            } else {
                long nextTime = alarm.getNextTime();
                PendingIntent intent = AlarmItem.createPendingIntent(this, alarm);
                // From KITKAT on, set may be delayed or batched, so setExact keeps the alarm on
                // time there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, nextTime, intent);
                } else {
                    alarmManager.set(AlarmManager.RTC_WAKEUP, nextTime, intent);
                }
                // The time is formatted in the device's default time zone.
                String timeStr = hirondelle.date4j.DateTime.forInstant(nextTime, TimeZone.getDefault()).format("MM月DD日 hh:mm");
                showToast("心理闹钟会在 " + timeStr + " 再次响起");
            }

        } catch (Exception e) {
            Logger.error(e.getMessage(), e);
        }

    }

    /**
     * A Toast needs the main thread. WorkService_ overrides this method to post the call there.
     */
    @UiThread
    void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs a blocking GET for the catalog's product JSON and parses it. Any network or parse error
     * is thrown to the caller.
     */
    private Catalog fetchCatalog(int catalogId) throws Exception {
        String url = "http://www.service.example/app/product/audio/" + catalogId + ".json";
        String response = UrlBuilder.get(url);
        return AlbumApi.parseProduct(response);
    }

    /**
     * Turns timed close off, resets its index to -1, and posts TimerEvent(1) for subscribers.
     */
    @ServiceAction("onTimelyClose")
    void handleTimelyClose() {
        PrefsHelper.DevicePrefs.setTimelyClose(false);
        PrefsHelper.DevicePrefs.setTimelyCloseIndex(-1);
        de.greenrobot.event.EventBus.getDefault().post(new TimerEvent(1));
    }

    @ServiceAction("sysConfig")
    void syncSysConfig() {
        String product = PrefsHelper.UserPrefs.getProduct();
        String url = "http://www.service.example/app/sys/config/" + product + ".json";
        try {
            String result = UrlBuilder.get(url);
            JSONObject jsonObject = new JSONObject(result);
            JSONArray configArray = jsonObject.getJSONObject("results").getJSONArray("configs");
            int size = configArray.length();
            for (int i = 0; i < size; i++) {
                JSONObject item = configArray.getJSONObject(i);
                String type = item.getString("configType");
                if (type.equalsIgnoreCase("soundBack")) {
                    PrefsHelper.UserPrefs.setSoundBack(item.getInt("num"));
                }
            }

        } catch (Exception e) {
            Logger.error(e.getMessage(), e);
        }
    }

}
