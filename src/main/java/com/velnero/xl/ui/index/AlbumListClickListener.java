/*
 * Starts the album list screen from the albums section's "more" control, using the owning
 * fragment's activity as the intent context.
 */
package com.velnero.xl.ui.index;

import android.content.Intent;
import android.view.View;

import com.velnero.xl.ui.album.AlbumListActivity;

class AlbumListClickListener implements View.OnClickListener {
    final IndexFragment owner;

    AlbumListClickListener(IndexFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.getActivity(), AlbumListActivity.class);
        owner.startActivity(intent);
    }
}
