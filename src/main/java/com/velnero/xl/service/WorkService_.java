/*
 * Subclass of WorkService that the system starts. It injects the AlarmManager, routes each intent
 * by its action to the matching WorkService method, and moves showToast onto the main thread. Its
 * nested builder makes intents with the same action strings and alarm id key, so senders and this
 * dispatcher agree.
 */
package com.velnero.xl.service;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.androidannotations.api.builder.ServiceIntentBuilder;

public final class WorkService_ extends WorkService {


    public static final String ACTION_TIMELY_CLOSE = "onTimelyClose";

    /**
     * This handler is bound to the main looper, so posted toasts run on the UI thread and not on
     * the IntentService worker.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());


    private void initAlarmManager() {
        alarmManager = ((AlarmManager) getSystemService(Context.ALARM_SERVICE));
    }

    @Override
    public void onCreate() {
        // Injection comes before super.onCreate, so alarmManager is set before any intent reaches
        // the worker.
        initAlarmManager();
        super.onCreate();
    }

    @Override
    public void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);
        String action = intent.getAction();
        // An action that matches none of the three falls through and is ignored.
        if (ACTION_TIMELY_CLOSE.equals(action)) {
            super.handleTimelyClose();
        } else if (ACTION_SYS_CONFIG.equals(action)) {
            super.syncSysConfig();
        } else if (ACTION_ALARM_TRIGGER.equals(action)) {
            Bundle extras = intent.getExtras();
            // Without extras the alarm action is ignored. If the extras lack "alramId", getInt
            // returns 0 and alarm 0 is looked up.
            if (extras != null) {
                int alramId = extras.getInt("alramId");
                super.triggerAlarm(alramId);
            }
        }
    }

    @Override
    public void showToast(final String msg) {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                WorkService_.super.showToast(msg);
            }
        });
    }

    public static final String ACTION_ALARM_TRIGGER = "onAlarmTrigger";

    public static final String ACTION_SYS_CONFIG = "sysConfig";

    public static final String EXTRA_ALARM_ID = "alramId";

    public static WorkServiceIntentBuilder builder(Context context) {
        return new WorkServiceIntentBuilder(context);
    }

    public static class WorkServiceIntentBuilder extends ServiceIntentBuilder<WorkServiceIntentBuilder> {

        public WorkServiceIntentBuilder(Context context) {
            super(context, WorkService_.class);
        }

        public WorkServiceIntentBuilder handleTimelyClose() {
            action(ACTION_TIMELY_CLOSE);
            return this;
        }

        public WorkServiceIntentBuilder sysConfig() {
            action(ACTION_SYS_CONFIG);
            return this;
        }

        /**
         * Sets both the action and the id extra that onHandleIntent reads.
         */
        public WorkServiceIntentBuilder triggerAlarm(int alramId) {
            action(ACTION_ALARM_TRIGGER);
            alarmId(alramId);
            return this;
        }

        /**
         * The key equals EXTRA_ALARM_ID, the same one onHandleIntent reads.
         */
        public WorkServiceIntentBuilder alarmId(int value) {
            return super.extra("alramId", value);
        }

    }

}
