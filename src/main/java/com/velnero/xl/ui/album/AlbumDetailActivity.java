/*
 * Album detail screen that loads an album by id, shows a header card and a list of its catalogs,
 * and drives the bottom action bar. After the views are bound, setupViews attaches the header, a
 * footer spacer and the adapter, then starts the request. When album is set, refreshAlbumCard
 * binds the header and passes the album's items to onCatalogsLoaded. Scrolling shows or hides the
 * bar unless it is in edit mode, and back leaves edit mode before it leaves the screen.
 * refreshBottomActions reads selection flags from the adapter's items to set the bar's buttons and
 * toggle label.
 */
package com.velnero.xl.ui.album;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ProgressBar;
import android.widget.Space;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.velnero.xl.R;
import com.velnero.xl.api.AlbumApi;
import com.velnero.xl.domain.Album;
import com.velnero.xl.domain.Catalog;
import com.velnero.xl.theme.PrefsHelper;
import com.velnero.xl.ui.comm.BaseActivity;
import com.velnero.xl.ui.comm.ItemListAdapter;
import com.velnero.xl.ui.view.AlbumCard;
import com.velnero.xl.ui.view.AlbumCard_;
import com.velnero.xl.ui.view.MusicItemCardView;
import com.velnero.xl.ui.view.MusicItemCardView_;
import com.velnero.xl.utils.AudioFileUtils;
import com.velnero.xl.utils.Preferences;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

@EActivity(R.layout.a_album_detail)
public class AlbumDetailActivity extends BaseActivity implements ObservableScrollViewCallbacks {

    /**
     * Filled from the intent extra of the same name before setupViews runs; if the extra is absent
     * it keeps its default of 0.
     */
    @Extra
    int albumId;

    Album album;

    @ViewById
    ObservableListView listView;
    @ViewById
    ProgressBar loadingView;
    @ViewById
    AlbumBottomActionView bottomActionView;

    @Bean
    AudioFileUtils tracker;
    @Bean
    Preferences preferences;

    /**
     * Last list handed to onCatalogsLoaded; may be null.
     */
    ArrayList<Catalog> catalogs;
    CatalogAdapter adapter;

    /**
     * Scroll offset from the previous onScrollChanged call made outside edit mode, used to tell
     * the scroll direction.
     */
    private int lastScrollY;
    /**
     * Passed to each card that CatalogAdapter builds or reuses.
     */
    boolean editable;

    private AlbumCard headerCard;

    /**
     * Created at field initialisation, so it exists before setupViews hands it to the bar.
     */
    private AlbumBottomActionView.BottomActionCallback bottomActionCallback = new AlbumBottomActionListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyTheme();
    }

    @AfterViews
    void setupViews() {
        bottomActionView.setAlbumBottomActionCallback(bottomActionCallback);
        listView.setScrollViewCallbacks(this);
        // The spinner shows and the list stays hidden until onCatalogsLoaded decides what to show.
        loadingView.setVisibility(View.VISIBLE);
        headerCard = AlbumCard_.build(AlbumDetailActivity.this);
        listView.setVisibility(View.GONE);
        adapter = new CatalogAdapter();
        // Header and footer are added before setAdapter, and both are added as non-selectable
        // rows.
        listView.addHeaderView(headerCard, null, false);
        final Space space = new Space(AlbumDetailActivity.this);
        final AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final float scale = getResources().getDisplayMetrics().density;
        int pixels;
        // Converts 60 dp to pixels with rounding: density 2.0 gives 120.5, cast to 120, and
        // density 1.5 gives 90.5, cast to 90. This much empty space follows the last row.
        pixels = (int) (60 * scale + 0.5f);
        params.height = pixels;
        space.setLayoutParams(params);
        listView.addFooterView(space, null, false);
        listView.setAdapter(adapter);
        loadAlbum();
    }

    @Override
    public void onBackPressed() {
        // In edit mode, back only restores the default panel and the activity stays open.
        if (bottomActionView.isEditMode()) {
            bottomActionView.exitEditMode();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Adapter for catalog rows. Each card is given its position, the editable flag and the one
     * shared click listener.
     */
    public class CatalogAdapter extends ItemListAdapter<Catalog> {

        // owning activity, reached by AlbumMusicClickListener
        final AlbumDetailActivity activity = AlbumDetailActivity.this;

        /**
         * One listener for all rows, built with this adapter.
         */
        View.OnClickListener itemClickListener = new AlbumMusicClickListener(this);

        public CatalogAdapter() {
            super(AlbumDetailActivity.this);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MusicItemCardView card;
            // Recycled rows are reused; new ones are built with the generated factory.
            if (convertView == null) {
                card = MusicItemCardView_.build(AlbumDetailActivity.this);
            } else {
                card = (MusicItemCardView) convertView;
            }
            // Hides the divider on the last row only: with 5 items, position 4 has none. Because
            // rows are recycled, the other branch has to make it visible again.
            if (position == getCount() - 1) {
                card.getDivider().setVisibility(View.GONE);
            } else {
                card.getDivider().setVisibility(View.VISIBLE);
            }
            card.setColorMode(PrefsHelper.DevicePrefs.getColorMode());
            card.bind(getItem(position));
            card.setPosition(position);
            card.setOnClickListener(itemClickListener);
            card.setEditable(editable);
            return card;
        }

    }

    /**
     * Null or empty input keeps the list hidden and leaves the adapter's items as they were. The
     * spinner is hidden either way.
     */
    public void onCatalogsLoaded(ArrayList<Catalog> items, boolean isHot) {
        this.catalogs = items;
        loadingView.setVisibility(View.GONE);
        if (catalogs == null || catalogs.isEmpty()) {
            listView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.VISIBLE);
            adapter.setItems(catalogs);
        }
    }

    public void setAlbumId(int id) {
        this.albumId = id;
    }

    /**
     * Direction comes from the change since the last call: last 100 and now 80 hides the bar, last
     * 80 and now 100 shows it, and equal values leave it alone. lastScrollY is not updated in edit
     * mode, so the first event after edit mode compares against the older value.
     */
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        if (!bottomActionView.isEditMode()) {
            if (lastScrollY - scrollY > 0) {
                bottomActionView.setVisibility(View.GONE);
            } else if (lastScrollY - scrollY < 0) {
                bottomActionView.setVisibility(View.VISIBLE);
            }
            lastScrollY = scrollY;
        }
    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        // When the first visible position is 0, the last matches the child count and the gesture
        // ends in the first ScrollState constant, a hidden bar is made visible again.
        final int first = listView.getFirstVisiblePosition();
        final int last = listView.getLastVisiblePosition();
        if (first == 0 && last == listView.getChildCount() - 1 && scrollState.ordinal() == 0) {
            if (bottomActionView.getVisibility() != View.VISIBLE) {
                bottomActionView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void loadAlbum() {
        // Requests the album by albumId. The response and the failure go to two listener objects
        // built with this activity.
        AlbumApi.loadAlbum(albumId, new AlbumResponseListener(AlbumDetailActivity.this), new AlbumDetailFailureCallback(AlbumDetailActivity.this, this));
    }

    /**
     * Does nothing until album is set. It also resets the list through onCatalogsLoaded.
     */
    final void refreshAlbumCard() {
        if (album != null) {
            headerCard.bind(this.album);
            onCatalogsLoaded(album.getItems(), false);
        }
    }

    public void reload() {
        loadAlbum();
    }

    /**
     * Call this after the selection changes. Any selected item shows start-download, and the
     * toggle reads cancel-all only if every item is selected. Null or empty items give false for
     * both.
     */
    final void refreshBottomActions() {
        List<Catalog> items = adapter.getItems();
        bottomActionView.setEditButtonsVisible(hasSelected(items));
        bottomActionView.updateToggleLabel(allSelected(items));
    }

    /**
     * A null or empty list counts as nothing selected.
     */
    private boolean hasSelected(List<Catalog> catalogs) {
        if (catalogs == null || catalogs.isEmpty()) {
            return false;
        }
        for (Catalog c : catalogs) {
            if (c.isSelected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null or empty list counts as not all selected, so an empty list keeps the select-all
     * label.
     */
    private boolean allSelected(List<Catalog> catalogs) {
        if (catalogs == null || catalogs.isEmpty()) {
            return false;
        }
        for (Catalog c : catalogs) {
            if (!c.isSelected()) {
                return false;
            }
        }
        return true;
    }

}
