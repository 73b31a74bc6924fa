/*
 * Lists downloaded songs so one can be picked as alarm music and returned to the caller. After the
 * views are bound, initList shows the loading view and starts loadSongsFromDb, which reads every
 * download record on a background thread and keeps those whose extraInt1 is 3. showSongs then runs
 * on the UI thread: it stores the list, preselects the song whose id equals the selectedMusicId
 * extra, and fills the adapter. Rows post checked events on EventBus, which update selectedItem,
 * and pressing back returns selectedItem as the result.
 */
package com.velnero.xl.ui.usercenter.alarm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;
import com.velnero.xl.R;
import com.velnero.xl.dao.DatabaseHelper;
import com.velnero.xl.domain.DownloadItem;
import com.velnero.xl.model.PlaybackEvent;
import com.velnero.xl.ui.comm.BaseActivity;
import com.velnero.xl.ui.comm.ItemListAdapter;
import com.velnero.xl.ui.view.MyActionBar;
import com.velnero.xl.utils.Logger;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.a_choose_music_list)
public class ChooseMusicListActivity extends BaseActivity {

    @ViewById MyActionBar actionBar;
    @ViewById ListView listView;
    @ViewById TextView emptyInfo;
    @ViewById View loadingView;

    @Extra
    int selectedMusicId;
    DownloadItem selectedItem;

    private ChooseMusicAdapter adapter;
    private ArrayList<DownloadItem> songs;

    @Override
    protected MyActionBar getCustomActionBar() {
        return actionBar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate, before any views are created.
        applyTheme();
        // Registration lasts until onDestroy, so check events from the rows reach
        // onEventMainThread while the activity exists.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @AfterViews
    void initList() {
        applyActionBarMode();
        adapter = new ChooseMusicAdapter(this);
        listView.setAdapter(adapter);
        listView.setEmptyView(emptyInfo);
        // Loading is shown and the list hidden until showSongs swaps them; if the query throws,
        // only the error is logged and the loading view stays visible.
        loadingView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        loadSongsFromDb();
    }

    @Background
    void loadSongsFromDb() {
        try {
            DatabaseHelper dbHelper = DatabaseHelper.getInstance(this);
            Dao<DownloadItem, Integer> downloadDao = dbHelper.getDao(DownloadItem.class);
            ArrayList<DownloadItem> songs = new ArrayList<DownloadItem>();
            List<DownloadItem> allDownloadItems = downloadDao.queryForAll();
            for (DownloadItem item : allDownloadItems) {
                // extraInt1 is filled from the action URL first, so the filter below reads a value
                // derived from that URL.
                item.updateExtraFromActionUrl();
                if (item.getExtraInt1() == 3) {
                    songs.add(item);
                }
            }
            showSongs(songs);
        } catch (SQLException e) {
            Logger.error(e.getMessage(), e);
        }
    }

    @UiThread
    void showSongs(ArrayList<DownloadItem> songs) {
        this.songs = songs;
        // Preselection only works once the songs are loaded; if no id matches, selectedItem keeps
        // its previous value, which starts as null.
        selectMusic(selectedMusicId);
        loadingView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        adapter.setItems(songs);
    }

    @Override
    public void onBackPressed() {
        Intent result = new Intent();
        // The result is set before super.onBackPressed finishes the activity and is always
        // RESULT_OK, with a null item when nothing was chosen.
        result.putExtra("xfn_extra", (Parcelable) selectedItem);
        setResult(RESULT_OK, result);
        super.onBackPressed();
    }

    public void onEventMainThread(PlaybackEvent event) {
        if (event.getType() == ChooseMusicItemView.CHECKED_EVENT)
            selectMusic(event.getItemId());
    }

    private void selectMusic(int songId) {
        for (DownloadItem song : songs) {
            // The first song with a matching id wins; an unknown id leaves selectedItem unchanged.
            if (song.getId() == songId) {
                selectedItem = song;
                break;
            }
        }
    }

    private class ChooseMusicAdapter extends ItemListAdapter<DownloadItem> {
        public ChooseMusicAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ChooseMusicItemView view;
            // Recycled rows are reused and rebound with setSong, so no view keeps state from an
            // earlier position.
            if (convertView == null)
                view = ChooseMusicItemView_.build(ChooseMusicListActivity.this);
            else
                view = (ChooseMusicItemView) convertView;
            // If it's the last item, hide the divider
            if (position == getCount() - 1) {
                view.getDivider().setVisibility(View.GONE);
            } else {
                view.getDivider().setVisibility(View.VISIBLE);
            }
            DownloadItem song = getItem(position);
            view.setSong(song);
            // keep select status
            view.setChecked(song == selectedItem);
            return view;
        }
    }
}
