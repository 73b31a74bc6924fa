/*
 * Shows the local play history as a catalog list. After the views are bound, init sets the title
 * and starts loadPlayList, which reads every PlayListItem row from the database, sorts the rows
 * with PlayListDurationComparator and refreshes each item's extra data from its action URL.
 * showPlayList then places the items, as Catalog entries, in a CatalogListFragmentWithArgs with a
 * message for an empty list.
 */
package com.velnero.xl.ui.usercenter;

import android.os.Bundle;

import com.velnero.xl.R;
import com.velnero.xl.dao.DatabaseHelper;
import com.velnero.xl.domain.Catalog;
import com.velnero.xl.domain.PlayListItem;
import com.velnero.xl.ui.album.CatalogListFragmentWithArgs;
import com.velnero.xl.ui.comm.BaseActivity;
import com.velnero.xl.ui.view.MyActionBar;
import com.velnero.xl.utils.Logger;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@org.androidannotations.annotations.EActivity(R.layout.a_container)
public class PlayListActivity extends BaseActivity {

    @org.androidannotations.annotations.ViewById
    MyActionBar actionBar;

    @Override
    protected MyActionBar getCustomActionBar() {
        return actionBar;
    }

    @Override
    protected void applyActionBarMode() {
        super.applyActionBarMode();
        actionBar.setTitle("播放记录");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        applyTheme();
        super.onCreate(savedInstanceState);
    }

    @org.androidannotations.annotations.AfterViews
    void init() {
        applyActionBarMode();
        loadPlayList();
    }

    /**
     * Kept off the UI thread because of the database query. A SQLException is logged, and then no
     * list fragment is shown.
     */
    @org.androidannotations.annotations.Background
    void loadPlayList() {
        DatabaseHelper dh = DatabaseHelper.getInstance(this);
        try {
            List<PlayListItem> items = dh.getDao(PlayListItem.class).queryForAll();
            Collections.sort(items, new PlayListDurationComparator(this));
            for (PlayListItem i : items) {
                i.updateExtraFromActionUrl();
            }
            showPlayList(items);
        } catch (SQLException e) {
            Logger.error(e.getMessage(), e);
        }
    }

    @org.androidannotations.annotations.UiThread
    void showPlayList(List<PlayListItem> items) {
        // The load can finish after the screen has started closing; in that case the fragment is
        // not replaced.
        if (!isFinishing()) {
            ArrayList<Catalog> catalogs = new ArrayList<Catalog>();
            // Copied into an ArrayList of Catalog because the fragment builder takes Catalog
            // entries; each PlayListItem is added as it is.
            for (PlayListItem playListItem : items) {
                catalogs.add(playListItem);
            }
            replaceFragment(R.id.container, CatalogListFragmentWithArgs.builder().setSongs(catalogs).setEmptyText("当前播放列表为空").build());
        }
    }

}
