/*
 * Click handler for song cards in the floating song list. It casts the clicked view to
 * MusicItemCardView and starts playback of its song, then calls onBackPressed on the adapter's
 * activity.
 */
package com.velnero.xl.ui.album;

import android.view.View;

import com.velnero.xl.ui.view.MusicItemCardView;

class FloatSongItemClickListener implements View.OnClickListener {
    final FloatSongListActivity.SongAdapter adapter;

    FloatSongItemClickListener(FloatSongListActivity.SongAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        MusicItemCardView view = (MusicItemCardView) v;
        PlayingActivity.startPlayingCatalog(adapter.getActivity(), view.getSong());
        adapter.getActivity().onBackPressed();
    }
}
