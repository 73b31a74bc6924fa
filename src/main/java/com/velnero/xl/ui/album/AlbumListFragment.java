/*
 * Shows one sorted page of albums as large cover cards. The position given to newInstance picks
 * the sort key, and onDataSourceChanged loads through AlbumApi with listeners that call back into
 * this fragment. A click opens the album's detail activity.
 */
package com.velnero.xl.ui.album;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.velnero.xl.api.AlbumApi;
import com.velnero.xl.domain.Album;
import com.velnero.xl.domain.Catalog;
import com.velnero.xl.domain.session.PageState;
import com.velnero.xl.ui.comm.BaseListFragment;
import com.velnero.xl.ui.comm.ItemListAdapter;
import com.velnero.xl.ui.view.CoverCardView;
import com.velnero.xl.ui.view.CoverCardView_;
import com.velnero.xl.utils.UiUtils;

public class AlbumListFragment extends BaseListFragment<Album> {
    public static final String ARG_POS_KEY = "ARG_POS";
    private int position;
    /**
     * Indexed by position, so position must be 0, 1 or 2, or onDataSourceChanged throws
     * ArrayIndexOutOfBoundsException.
     */
    private String[] sortTypes = new String[]{"newest", "playmost", "hottest"};

    public static AlbumListFragment newInstance(int position) {
        AlbumListFragment fragment = new AlbumListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POS_KEY, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment is built through newInstance; a fragment created
        // another way has no arguments and fails here.
        position = getArguments().getInt(ARG_POS_KEY);
    }

    @Override
    public void initList() {
        super.initList();
        // 30dp is converted to pixels for the divider height and halved for each side margin; at
        // density 2.0 that gives a 60px divider and 30px on each side.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
                getResources().getDisplayMetrics());
        int sideMargin = (int) (margin / 2f);
        UiUtils.setLeftMargin(listView, sideMargin);
        UiUtils.setRightMargin(listView, sideMargin);
        listView.getRefreshableView().setDividerHeight(margin);
    }

    @Override
    public void onDataSourceChanged(PageState<Album> pager) {
        // A fresh response and error listener pair is built for every load.
        AlbumApi.loadAlbumList(
                sortTypes[position],
                pager,
                new AlbumListResponseListener(this),
                new AlbumListErrorListener(this, getActivity()));
    }

    @Override
    protected ItemListAdapter<Album> createAdapter() {
        return new AlbumCardAdapter(getActivity());
    }

    @Override
    public String getEmptyText() {
        return "没有推荐的专辑";
    }

    @Override
    public void onItemClicked(Album item) {
        AlbumDetailActivity_.intentFor(this).withAlbumId(item.getId()).start();
    }

    private class AlbumCardAdapter extends ItemListAdapter<Album> {
        public AlbumCardAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CoverCardView view;
            // Recycled rows are reused as CoverCardView, and only missing ones are built.
            if (convertView == null) {
                view = CoverCardView_.build(AlbumListFragment.this.getActivity());
            } else {
                view = (CoverCardView) convertView;
            }
            // Card size is set on every bind, not only when building, so every returned view is
            // large wherever it came from. The item is cast to Catalog for bindCatalogWithStats.
            view.setCardSize(CoverCardView.CARD_SIZE_LARGE);
            view.bindCatalogWithStats((Catalog) getItem(position));
            return view;
        }
    }
}
