/*
 * Runnable that keeps a loaded list of download items and hands it to the activity's
 * superShowDownloads when it runs.
 */
package com.velnero.xl.ui.usercenter;

import com.velnero.xl.domain.DownloadItem;

import java.util.List;

class DownloadListUpdater implements Runnable {
    final DownloadListActivity_ owner;
    final List<DownloadItem> list;
    DownloadListUpdater(DownloadListActivity_ owner, List<DownloadItem> list) {
        this.owner = owner;
        this.list = list;
    }
    @Override
    public void run() {
        owner.superShowDownloads(list);
    }
}
