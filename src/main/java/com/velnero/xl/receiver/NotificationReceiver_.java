/*
 * Dispatches each broadcast to the matching NotificationReceiver handler by comparing the intent
 * action with three constants; any other action is ignored. Integer extras are read with getInt,
 * so an absent extra arrives as 0.
 */
package com.velnero.xl.receiver;

/**
 * 通知消息接收器,用于接收用户行为,例如播放通知条的播放按钮等操作
 */
public final class NotificationReceiver_
    extends NotificationReceiver
{

    /**
     * These action strings must equal the ReceiverAction values on the parent and the action
     * MusicService puts on its notification intents.
     */
    public static final String ACTION_ALARM = "com.velnero.xl.action_alarm";
    public static final String EXTRA_ALARM_ID = "alarmId";

    public static final String ACTION_CONTROL_MUSIC = "com.velnero.xl.action_controll_music";
    public static final String EXTRA_CONTROLLER_ACTION = "controllerAction";

    public static final String ACTION_TIMELY_CLOSE = "com.velnero.xl.action_timelyClose";

    @Override
    public void onReceive(final android.content.Context context, final android.content.Intent intent) {
        ensureInitialized(context);

        super.onReceive(context, intent);

        String action = intent.getAction();
        if (ACTION_ALARM.equals(action)) {
            android.os.Bundle extras = intent.getExtras();
            // An intent without extras gets an empty Bundle, so onAlarm receives 0 instead of
            // failing on null.
            if (extras == null) {
                extras = new android.os.Bundle();
            }
            onAlarm(extras.getInt(EXTRA_ALARM_ID), context);
        } else {
            if (ACTION_CONTROL_MUSIC.equals(action)) {
                android.os.Bundle extras = intent.getExtras();
                // Same fallback here: a missing controllerAction becomes 0, which MusicService
                // maps to playPreviousOrRestart.
                if (extras == null) {
                    extras = new android.os.Bundle();
                }
                onControlMusic(extras.getInt(EXTRA_CONTROLLER_ACTION), context);
            } else {
                if (ACTION_TIMELY_CLOSE.equals(action)) {
                    onTimelyClose(context);
                }
            }
        }
    }

    private void ensureInitialized(android.content.Context context) {
    }

}
