/*
 * List adapter that draws each Album as an AlbumItemCardView and reuses recycled views. The
 * divider is hidden only on the final row.
 */
package com.velnero.xl.ui.usercenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velnero.xl.domain.Album;
import com.velnero.xl.ui.comm.ItemListAdapter;
import com.velnero.xl.ui.view.AlbumItemCardView;
import com.velnero.xl.ui.view.AlbumItemCardView_;
import com.velnero.xl.utils.UiUtils;

class UserProfileAlbumAdapter extends ItemListAdapter<Album> {
    final UserProfileActivity activity;

    UserProfileAlbumAdapter(UserProfileActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        AlbumItemCardView itemView;
        // New cards are built with the activity as context and get the card background color once;
        // recycled cards keep the color they already have.
        if (convertView == null) {
            itemView = AlbumItemCardView_.build(activity);
            itemView.setBackgroundColor(UiUtils.getCardBackgroundColor());
        } else {
            itemView = (AlbumItemCardView)convertView;
        }
        itemView.bind(getItem(position));
        // The last item has no divider.
        if (position == getCount() - 1) {
            itemView.getDivider().setVisibility(View.GONE);
        } else {
            itemView.getDivider().setVisibility(View.VISIBLE);
        }
        return itemView;
    }
}
