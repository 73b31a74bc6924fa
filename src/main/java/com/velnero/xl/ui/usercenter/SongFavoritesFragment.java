/*
 * Shows the user's favorited audio as a paged list, with long-press delete and tap-to-play. Page
 * loads go through UserApi.fetchAudioCollections, and the listener classes send results to
 * showDataResult and failures to onLoadError. Deleting shows a cancelable progress and calls
 * deleteCollection with the song's collection id; the delete listeners hide the progress and
 * remove the song on success. Playback is started by a click listener on each card, not by
 * onItemClicked.
 */
package com.velnero.xl.ui.usercenter;

import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.velnero.xl.api.UserApi;
import com.velnero.xl.domain.Catalog;
import com.velnero.xl.domain.session.PageState;
import com.velnero.xl.theme.PrefsHelper;
import com.velnero.xl.ui.comm.BaseListFragment;
import com.velnero.xl.ui.comm.ItemListAdapter;
import com.velnero.xl.ui.view.MusicItemCardView;
import com.velnero.xl.ui.view.MusicItemCardView_;

/**
 * <ul>
 * 功能说明: 用户中心 页面 音频tab
 * 
 */
public class SongFavoritesFragment extends BaseListFragment<Catalog> {
    
    @Override
    public void initList() {
        super.initList();
        // The inner list view is registered so long presses give AdapterContextMenuInfo with the
        // row view, which onContextItemSelected casts.
        registerForContextMenu(listView.getRefreshableView());
    };
    
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
            ContextMenu.ContextMenuInfo menuInfo) {
        menu.add(0, Menu.FIRST, 0, "删除");
    };
    
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        switch (item.getItemId()) {
        case Menu.FIRST:
            // The row view comes from SongAdapter, so it is a MusicItemCardView that holds its
            // song.
            MusicItemCardView card = (MusicItemCardView) menuInfo.targetView;
            deleteSong(card.getSong());
            break;
        }
        
        return super.onContextItemSelected(item); 
    }
    
    private void deleteSong(Catalog song) {
        showCancelableProgress("正在删除");
        UserApi.deleteCollection(song.getCollectionId(), new SongDeleteListener(this, song), new SongDeleteErrorListener(this, getActivity()));
    }

    @Override
    public void onDataSourceChanged(PageState<Catalog> data) {
        UserApi.fetchAudioCollections(data,
                new SongListListener(this),
                new SongLoadErrorListener(this, getActivity()));
    }

    @Override
    protected ItemListAdapter<Catalog> createAdapter() {
        return new SongAdapter();
    }

    @Override
    public String getEmptyText() {
        return "还没有收藏音频";
    }

    class SongAdapter extends ItemListAdapter<Catalog> {
        View.OnClickListener clickListener;

        public SongAdapter() {
            super(SongFavoritesFragment.this.getActivity());
            // A single listener instance serves every row because it reads the song from the
            // clicked view.
            this.clickListener = new SongClickListener(this);
        }

        SongFavoritesFragment getFragment() {
            return SongFavoritesFragment.this;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MusicItemCardView sv = null;
            if (convertView == null) {
                sv = MusicItemCardView_.build(getActivity());
            } else {
                sv = (MusicItemCardView) convertView;
            }

            // A recycled card may have been the last row before, so the divider is set both ways;
            // with 3 items only position 2 hides it.
            if (position == getCount() - 1) {
                sv.getDivider().setVisibility(View.GONE);
            } else {
                sv.getDivider().setVisibility(View.VISIBLE);
            }

            // Color mode is reapplied on each bind so recycled cards follow the current
            // preference.
            sv.setColorMode(PrefsHelper.DevicePrefs.getColorMode());
            sv.bind(getItem(position));
            sv.setPosition(position);
            sv.setOnClickListener(clickListener);
            // Remove context menu in song list
            sv.setOnCreateContextMenuListener(null);

            return sv;
        }

    }

    /**
     * Does nothing; a tap on a row is taken by the card's click listener set in getView, which
     * starts playback.
     */
    @Override
    public void onItemClicked(Catalog item) {
    }
}
