/*
 * When a catalog is deleted from the download list, removes its row from the download table by id.
 */
package com.velnero.xl.ui.usercenter;

import com.velnero.xl.domain.Catalog;
import com.velnero.xl.ui.album.CatalogListFragment;
import com.velnero.xl.utils.Logger;

import java.sql.SQLException;

class DownloadDeleteCallback implements CatalogListFragment.OnCatalogDeleteListener {
    final DownloadListActivity activity;
    DownloadDeleteCallback(DownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCatalogDeleted(Catalog catalog) {
        try {
            // downloadDao is set by DownloadLoadTask, so that task must run first. An SQLException
            // is only logged, and the caller is not told.
            activity.downloadDao.deleteById(catalog.getId());
        } catch (SQLException e) {
            Logger.error(e.getMessage(), e);
        }
    }
}
