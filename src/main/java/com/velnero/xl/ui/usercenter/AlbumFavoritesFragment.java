/*
 * Shows the user's favorited albums as a paged list, and a long press on a row can delete one.
 * Each data-source change asks UserApi for a page, and the listener classes send results to
 * showDataResult and failures to onLoadError. A delete shows a cancelable progress and calls
 * UserApi with the album's collection id; the delete listeners then hide the progress and, on
 * success, remove the album from the loaded items. Tapping a row opens the album detail screen by
 * album id.
 */
package com.velnero.xl.ui.usercenter;

import android.content.Context;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.velnero.xl.api.UserApi;
import com.velnero.xl.domain.Album;
import com.velnero.xl.domain.session.PageState;
import com.velnero.xl.ui.album.AlbumDetailActivity_;
import com.velnero.xl.ui.comm.BaseListFragment;
import com.velnero.xl.ui.comm.ItemListAdapter;
import com.velnero.xl.ui.view.AlbumItemCardView;
import com.velnero.xl.ui.view.AlbumItemCardView_;

public class AlbumFavoritesFragment extends BaseListFragment<Album> {

    @Override
    public void onDataSourceChanged(PageState<Album> data) {
        UserApi.fetchAlbumCollections(
                data,
                new AlbumListListener(this),
                new AlbumLoadErrorListener(this, getActivity()));
    }

    @Override
    public void initList() {
        super.initList();
        // The inner list view is registered, not the pull-to-refresh wrapper, so long presses on
        // rows give the AdapterContextMenuInfo that onContextItemSelected casts.
        registerForContextMenu(listView.getRefreshableView());
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
            ContextMenu.ContextMenuInfo menuInfo) {
        menu.add(0, Menu.FIRST + 1, 0, "删除");
    };

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item
                .getMenuInfo();
        switch (item.getItemId()) {
        // Menu.FIRST + 1 differs from the Menu.FIRST id the song tab adds, so each fragment's
        // switch only matches its own delete item.
        case Menu.FIRST + 1:
            // Rows are built by AlbumAdapter, so the target view is an AlbumItemCardView that
            // carries its album.
            AlbumItemCardView card = (AlbumItemCardView) menuInfo.targetView;
            deleteAlbum(card.getAlbum());
            break;
        }

        return super.onContextItemSelected(item);
    }

    private void deleteAlbum(Album album) {
        showCancelableProgress("正在删除");
        UserApi.deleteCollection(album.getCollectionId(),
                new AlbumDeleteListener(this, album),
                new AlbumDeleteErrorListener(this, getActivity()));
    }

    @Override
    protected ItemListAdapter<Album> createAdapter() {
        return new AlbumAdapter(getActivity());
    }

    @Override
    public String getEmptyText() {
        return "还没有收藏专辑";
    }

    @Override
    public void onItemClicked(Album album) {
        if (album != null) {
            AlbumDetailActivity_.intentFor(getActivity()).withAlbumId(album.getId())
                    .start();
        }
    }

    private class AlbumAdapter extends ItemListAdapter<Album> {

        public AlbumAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AlbumItemCardView card = null;
            if (convertView == null) {
                card = AlbumItemCardView_.build(getActivity());
            } else {
                card = (AlbumItemCardView) convertView;
            }

            // A recycled card may have been the last row before, so the divider is set both ways;
            // with 5 items only position 4 hides it.
            if (position == getCount() - 1) {
                card.getDivider().setVisibility(View.GONE);
            } else {
                card.getDivider().setVisibility(View.VISIBLE);
            }

            card.bind(getItem(position));
            // Remove context menu in album list
            card.setOnCreateContextMenuListener(null);

            return card;

        }

    }
}
