/*
 * Shows the user's downloads in an editable catalog list placed in a container layout. onCreate
 * calls applyTheme before the parent's setup. After views bind, init titles the action bar, builds
 * the list fragment with an empty-list text, enables editing with a delete callback, places the
 * fragment and starts loadDownloads. Loaded DownloadItems come back through showDownloads, which
 * copies them into a Catalog list for the fragment.
 */
package com.velnero.xl.ui.usercenter;

import android.os.AsyncTask;
import android.os.Bundle;

import com.j256.ormlite.dao.Dao;
import com.velnero.xl.R;
import com.velnero.xl.domain.Catalog;
import com.velnero.xl.domain.DownloadItem;
import com.velnero.xl.ui.album.CatalogListFragment;
import com.velnero.xl.ui.album.CatalogListFragmentWithArgs;
import com.velnero.xl.ui.comm.BaseActivity;
import com.velnero.xl.ui.view.MyActionBar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.List;

@EActivity(R.layout.a_container)
public class DownloadListActivity extends BaseActivity {

    @ViewById MyActionBar actionBar;

    /**
     * Created in init. showDownloads relies on it already being set.
     */
    private CatalogListFragment contentFragment;

    Dao<DownloadItem, Integer> downloadDao;


    @Override
    protected void applyActionBarMode() {
        super.applyActionBarMode();
        actionBar.setTitle("我的下载");
    }

    @Override
    protected MyActionBar getCustomActionBar() {
        return actionBar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        applyTheme();
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void init() {
        // Called here rather than in onCreate because actionBar stays null until the views are
        // bound.
        applyActionBarMode();
        contentFragment = CatalogListFragmentWithArgs.builder().setEmptyText("下载列表为空").build();
        contentFragment.setEditable(true);
        // The fragment reports deletions to this callback, which is given the activity.
        contentFragment.setDeleteListener(new DownloadDeleteCallback(this));
        replaceFragment(R.id.container, contentFragment);
        loadDownloads();
    }


    @Background
    void loadDownloads() {
        AsyncTask.SERIAL_EXECUTOR.execute(new DownloadLoadTask(this));
    }

    @UiThread
    void showDownloads(List<DownloadItem> downloads) {
        // Results that arrive while the activity is finishing are dropped instead of being pushed
        // into the fragment.
        if (!isFinishing()) {
            ArrayList<Catalog> list = new ArrayList<>();
            // Copies each item into a new list, because in Java a List<DownloadItem> is not a
            // List<Catalog>, even though each DownloadItem is added as a Catalog.
            for (DownloadItem item : downloads) {
                list.add(item);
            }
            contentFragment.showCatalogs(list, false);
        }
    }

}
