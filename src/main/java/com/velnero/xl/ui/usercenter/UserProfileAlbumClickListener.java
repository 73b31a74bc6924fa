package com.velnero.xl.ui.usercenter;

import android.view.View;
import android.widget.AdapterView;

import com.velnero.xl.domain.Album;
import com.velnero.xl.ui.album.AlbumDetailActivity_;
import com.velnero.xl.ui.comm.ItemListAdapter;

class UserProfileAlbumClickListener implements AdapterView.OnItemClickListener {
    final UserProfileActivity activity;

    final ItemListAdapter adapter;

    UserProfileAlbumClickListener(UserProfileActivity activity, ItemListAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    /**
     * Opens album details by id; the adapter is raw, so the clicked item is cast to Album.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list has a header row, so the position is read through the list, not the adapter.
        Album album = (Album)parent.getItemAtPosition(position);
        AlbumDetailActivity_.intentFor(activity).withAlbumId(album.getId()).start();
    }
}
