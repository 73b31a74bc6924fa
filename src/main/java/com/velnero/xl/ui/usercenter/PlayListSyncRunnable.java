/*
 * Runnable that, when run, passes the list captured at construction to the activity's
 * showPlayList.
 */
package com.velnero.xl.ui.usercenter;

import java.util.List;

class PlayListSyncRunnable implements Runnable {
    final PlayListActivity_ activity;
    final List list;

    PlayListSyncRunnable(PlayListActivity_ activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    public void run() {
        activity.showPlayList(list);
    }
}
