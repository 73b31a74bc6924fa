package com.velnero.xl.ui.found;

import io.rong.imlib.RongIMClient;

/**
 * Marks the echo wall as connected once the chat room is joined, so recordings can be sent.
 */
class JoinChatRoomCallback extends RongIMClient.OperationCallback {
    final SoundBackActivity activity;

    JoinChatRoomCallback(SoundBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.connected = true;
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        activity.showToast("没有连接上回音壁服务器");
    }
}
