/*
 * Callback for sending a voice message: on success it adds one to today's stored count and
 * refreshes the activity's remaining number, and on failure it shows a toast.
 */
package com.velnero.xl.ui.found;

import android.net.Uri;

import com.velnero.xl.theme.PrefsHelper;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/**
 * Counts a sent voice message against today's limit and updates the remaining number.
 */
class SendMessageCallback extends RongIMClient.ResultCallback<Message> {
    final SoundBackActivity activity;

    SendMessageCallback(SoundBackActivity activity, Uri local) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Message message) {
        // The count is read, then written back plus one, so 2 becomes 3. This happens before
        // updateRemainingCount so that the refresh sees the new value.
        PrefsHelper.UserPrefs.setTodayCount(PrefsHelper.UserPrefs.getTodayCount() + 1);
        activity.updateRemainingCount();
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        activity.showToast("发送失败");
    }
}
