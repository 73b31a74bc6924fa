/*
 * One click listener is shared by all song rows. It reads the song from the clicked card itself
 * and starts playing it from the fragment's activity.
 */
package com.velnero.xl.ui.usercenter;

import android.view.View;

import com.velnero.xl.ui.album.PlayingActivity;
import com.velnero.xl.ui.view.MusicItemCardView;

class SongClickListener implements View.OnClickListener {
    final SongFavoritesFragment.SongAdapter adapter;

    SongClickListener(SongFavoritesFragment.SongAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        MusicItemCardView sv = (MusicItemCardView) v;
        PlayingActivity.startPlayingCatalog(adapter.getFragment().getActivity(), sv.getSong());
    }
}
