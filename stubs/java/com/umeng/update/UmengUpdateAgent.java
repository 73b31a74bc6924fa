package com.umeng.update;

import android.content.Context;

/**
 * Stand-in for the Umeng update SDK: every check answers "no update" to the listener, if one is
 * set.
 */
public class UmengUpdateAgent {

    /** The SDK's status code for "no update". */
    private static final int STATUS_NO_UPDATE = 1;

    private static UmengUpdateListener updateListener;

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    public static void update(Context context) {
        forceUpdate(context);
    }

    public static void forceUpdate(Context context) {
        if (updateListener != null) {
            updateListener.onUpdateReturned(STATUS_NO_UPDATE, new UpdateResponse());
        }
    }
}
