package com.velnero.xl.ui.found;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * Leaves the echo-wall chat room; runs on the IM background executor when the screen closes.
 */
class LeaveChatRoomTask extends RongIMClient.OperationCallback implements Runnable {
    final SoundBackActivity activity;

    LeaveChatRoomTask(SoundBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        RongIM.getInstance().getRongIMClient().quitChatRoom("200001", this);
    }

    @Override
    public void onSuccess() {
        activity.connected = false;
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
    }
}
