/*
 * Receives control broadcasts and turns them into work. A music control code is posted on the
 * default EventBus as a MusicControlEvent for subscribers such as MusicService. Alarm and
 * timely-close broadcasts start WorkService through its builder. Routing by action happens in
 * NotificationReceiver_, which calls these handlers.
 */
package com.velnero.xl.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import de.greenrobot.event.EventBus;

import com.velnero.xl.event.MusicControlEvent;
import com.velnero.xl.service.WorkService_;

import org.androidannotations.annotations.EReceiver;
import org.androidannotations.annotations.ReceiverAction;

/**
 * 通知消息接收器,用于接收用户行为,例如播放通知条的播放按钮等操作
 */
@EReceiver
public class NotificationReceiver extends BroadcastReceiver {
    /**
     * Left empty; the subclass calls it first and then dispatches on the action.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

    }

    @ReceiverAction("com.velnero.xl.action_controll_music")
    void onControlMusic(@ReceiverAction.Extra int controllerAction, Context context) {
        MusicControlEvent event = new MusicControlEvent(controllerAction);
        EventBus.getDefault().post(event);
    }

    @ReceiverAction("com.velnero.xl.action_alarm")
    void onAlarm(@ReceiverAction.Extra int alarmId, Context context) {
        WorkService_.builder(context).triggerAlarm(alarmId).start();
    }

    @ReceiverAction("com.velnero.xl.action_timelyClose")
    void onTimelyClose(Context context) {
        WorkService_.builder(context).handleTimelyClose().start();
    }
}
