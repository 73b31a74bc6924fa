/*
 * Shows an album's catalog entries in a pull-to-refresh list and switches between a loading
 * spinner, the list and an empty or error message. After the views are injected, setupViews builds
 * the adapter, registers the long-press menu when the fragment is editable and shows the argument
 * list through showCatalogs, which callers also use later to pass in new results. Deleting from
 * the menu first tells the registered delete listener and then drops the entry from the local
 * list. Tapping the error message runs EmptyRetryListener, which shows the spinner again and asks
 * the host to reload.
 */
package com.velnero.xl.ui.album;

import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnero.xl.R;
import com.velnero.xl.domain.Catalog;
import com.velnero.xl.theme.PrefsHelper;
import com.velnero.xl.ui.comm.BaseFragment;
import com.velnero.xl.ui.comm.ItemListAdapter;
import com.velnero.xl.ui.view.MusicItemCardView;
import com.velnero.xl.ui.view.MusicItemCardView_;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.f_page_list)
public class CatalogListFragment extends BaseFragment {
    
    @ViewById
    ProgressBar loadingView;
    @ViewById
    PullToRefreshListView listView;
    @ViewById
    TextView errorInfoView;
    
    /**
     * List passed as a fragment argument; showCatalogs replaces it and removeCatalog edits it in
     * place.
     */
    @FragmentArg
    ArrayList<Catalog> catalogs;
    /**
     * Default text for an empty result without error ("this album has no songs yet"); an argument
     * value replaces it.
     */
    @FragmentArg
    String emptyMessage = "该专辑还没有收录歌曲";
    /**
     * Default text for a failed load ("load failed, tap to reload"); shown together with the retry
     * tap handler.
     */
    @FragmentArg
    String errorMessage = "加载失败！点击重新加载";
    
    CatalogAdapter adapter;
    
    private boolean editable;
    
    /**
     * Built around this fragment; attached to the message view only while the view shows the error
     * text.
     */
    View.OnClickListener retryListener = new EmptyRetryListener(this);
    
    public boolean isEditable() {
        return editable;
    }
    
    /**
     * Read only in setupViews and getView, so it must be set before the views are set up for the
     * long-press menu to follow it.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }
    
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Item id 3 must match the check in onContextItemSelected.
        menu.add(0, 3, 0, "删除");
    }
    
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The menu info is cast to the adapter-view form, which holds the long-pressed row view.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        if (item.getItemId() == 3) {
            // Rows always come from getView as MusicItemCardView, so this cast holds for list
            // rows.
            MusicItemCardView itemView = (MusicItemCardView) info.targetView;
            Catalog song = itemView.getSong();
            removeCatalog(song);
        }
        // The base method is called even after handling, so the return value is whatever the base
        // class reports.
        return super.onContextItemSelected(item);
    }
    
    private OnCatalogDeleteListener deleteListener;
    
    public void setDeleteListener(OnCatalogDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }
    
    private void removeCatalog(Catalog catalog) {
        // The listener is told before the local list changes, and is told even when the entry is
        // not found locally.
        if (deleteListener != null) {
            deleteListener.onCatalogDeleted(catalog);
        }
        // indexOf matches by equals, so only the first equal entry is removed; a missing entry
        // leaves the list and the adapter untouched.
        int index = catalogs.indexOf(catalog);
        if (index != -1) {
            catalogs.remove(index);
            adapter.notifyDataSetChanged();
        }
    }
    
    @AfterViews
    void setupViews() {
        // Starts in the loading state with the list and the message hidden; showCatalogs below
        // then replaces this state.
        loadingView.setVisibility(View.VISIBLE);
        errorInfoView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        // Pull-to-refresh is switched off, so reloading goes through the error message's retry
        // tap.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        
        adapter = new CatalogAdapter();
        listView.setAdapter(adapter);
        // The message view also serves as the list's empty view, so an empty adapter shows it as
        // well.
        listView.setEmptyView(errorInfoView);
        // Context menu registration follows the editable flag as it stands at this moment.
        if (editable) {
            registerForContextMenu(listView.getRefreshableView());
        } else {
            unregisterForContextMenu(listView.getRefreshableView());
        }
        
        // Shows the argument list as a non-error result, so a null or empty argument ends on the
        // empty message.
        showCatalogs(catalogs, false);
    }
    
    /**
     * Error mode shows errorMessage and makes the message tappable for a retry; otherwise it shows
     * emptyMessage and removes the tap handler, so an empty album can't start a reload.
     */
    private void updateEmptyView(boolean error) {
        if (error) {
            errorInfoView.setText(errorMessage);
            errorInfoView.setOnClickListener(retryListener);
        } else {
            errorInfoView.setText(emptyMessage);
            errorInfoView.setOnClickListener(null);
        }
    }
    
    
    /**
     * Example: showCatalogs(null, true) hides the spinner and the list, shows the error text and
     * arms the retry tap; a non-empty list with error false shows the rows and sets the empty text
     * ahead of time.
     */
    public void showCatalogs(ArrayList<Catalog> catalogs, boolean error) {
        this.catalogs = catalogs;
        loadingView.setVisibility(View.GONE);
        // On null or empty input the adapter keeps whatever items it had, and only visibility
        // changes.
        if (catalogs == null || catalogs.isEmpty()) {
            errorInfoView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            errorInfoView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            adapter.setItems(catalogs);
        }
        // Runs in both branches, so the message text and the tap handler always match the latest
        // error flag.
        updateEmptyView(error);
    }
    
    /**
     * Adapter that draws each catalog as a MusicItemCardView and sends row taps to
     * CatalogItemClickListener.
     */
    public class CatalogAdapter extends ItemListAdapter<Catalog> {
        
        // owning fragment, reached by CatalogItemClickListener
        final CatalogListFragment fragment = CatalogListFragment.this;
        
        /**
         * One shared listener serves every row, because it reads the song from the clicked view.
         */
        View.OnClickListener itemClickListener = new CatalogItemClickListener(this);
        
        public CatalogAdapter() {
            super(getActivity());
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MusicItemCardView itemView = null;
            // Reuses a recycled row when the list offers one; otherwise it builds a new card.
            if (convertView == null) {
                itemView = MusicItemCardView_.build(getActivity());
            } else {
                itemView = (MusicItemCardView) convertView;
            }
            // Only the last row hides its divider: with 3 items, position 2 hides it while 0 and 1
            // show it. The else branch resets the divider because a recycled row may have had it
            // hidden.
            if (position == getCount() - 1) {
                itemView.getDivider().setVisibility(View.GONE);
            } else {
                itemView.getDivider().setVisibility(View.VISIBLE);
            }
            // Color mode is applied again on every bind, so recycled rows follow the current
            // device preference.
            itemView.setColorMode(PrefsHelper.DevicePrefs.getColorMode());
            itemView.bind(getItem(position));
            itemView.setPosition(position);
            itemView.setOnClickListener(itemClickListener);
            if (editable) {
                itemView.setOnCreateContextMenuListener(null);
            }

            return itemView;
        }
    }
    
    
    /**
     * Callback for deletions made through the long-press menu.
     */
    public static interface OnCatalogDeleteListener {
        void onCatalogDeleted(Catalog catalog);
    }
}
