/*
 * Drives the album detail screen's bottom action bar by reading and changing state on
 * AlbumDetailActivity. That state is the adapter's items and their selected flags, the editable
 * flag, the bottom bar view, preferences and tracker.
 */
package com.velnero.xl.ui.album;

import android.view.View;

import com.velnero.xl.domain.Catalog;
import com.velnero.xl.theme.AppConstants;

import java.util.ArrayList;
import java.util.List;

class AlbumBottomActionListener implements AlbumBottomActionView.BottomActionCallback {
    final AlbumDetailActivity activity;

    AlbumBottomActionListener(AlbumDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectAllToggled(boolean checked) {
        List<Catalog> catalogs = activity.adapter.getItems();
        // A null item list makes the toggle do nothing, including leaving the edit buttons'
        // visibility unchanged.
        if (catalogs != null) {
            for (Catalog item : catalogs) {
                item.setSelected(checked);
            }
            activity.adapter.notifyDataSetChanged();
            activity.bottomActionView.setEditButtonsVisible(checked);
        }
    }

    @Override
    public void onBatchDownload() {
        // Without a loaded album nothing happens and the bar stays visible. Otherwise the bar is
        // hidden and the album's title, description and a URL built from "album" and its id go to
        // preferences.share.
        if (activity.album != null) {
            activity.bottomActionView.setVisibility(View.GONE);
            activity.preferences.share(activity.album.getTitle(), activity.album.getDescription(),
                    AppConstants.buildShareUrl("album", activity.album.getId()));
        }
    }

    @Override
    public void onStartDownload() {
        List<Catalog> catalogs = activity.adapter.getItems();
        if (catalogs != null) {
            ArrayList<Catalog> catsToDownload = new ArrayList<>();
            for (Catalog item : catalogs) {
                if (item.isSelected()) {
                    catsToDownload.add(item);
                }
            }
            // Selected items keep their list order. The tracker is called only when at least one
            // item is selected, but the bar is hidden either way.
            if (!catsToDownload.isEmpty()) {
                activity.tracker.addToDownloads(catsToDownload);
            }
            activity.bottomActionView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEditModeChanged(boolean editMode) {
        // The flag is set before refreshBottomActions and the redraw so both see the new mode;
        // leaving edit mode only redraws the rows.
        activity.editable = editMode;
        if (editMode) {
            activity.refreshBottomActions();
        }
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onCancel() {
        activity.bottomActionView.setVisibility(View.GONE);
    }
}
