/*
 * Loads every stored download item, fills each one's extra data from its action url, and passes
 * the list to the activity's showDownloads.
 */
package com.velnero.xl.ui.usercenter;

import com.velnero.xl.dao.DatabaseHelper;
import com.velnero.xl.domain.DownloadItem;
import com.velnero.xl.utils.Logger;

import java.sql.SQLException;
import java.util.List;

class DownloadLoadTask implements Runnable {
    final DownloadListActivity activity;
    DownloadLoadTask(DownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DatabaseHelper dbhelper = DatabaseHelper.getInstance(activity.getApplicationContext());
        try {
            // construct the download dao
            activity.downloadDao = dbhelper.getDao(DownloadItem.class);

            // query the items
            List<DownloadItem> items = activity.downloadDao.queryForAll();

            for (DownloadItem item : items) {
                item.updateExtraFromActionUrl();
            }

            activity.showDownloads(items);
        } catch (SQLException e) {
            Logger.error(e.getMessage(), e);
        }
    }
}
