/*
 * Starts playback of the catalog stored in the clicked card's tag. The adapter's context must be
 * an Activity, since it is cast to one for the start call.
 */
package com.velnero.xl.ui.index;

import android.app.Activity;
import android.view.View;

import com.velnero.xl.domain.Catalog;
import com.velnero.xl.ui.album.PlayingActivity;

class EightMinuteClickListener implements View.OnClickListener {
    final EightMinuteAdapter adapter;

    EightMinuteClickListener(EightMinuteAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Catalog catalog = (Catalog) v.getTag();
        PlayingActivity.startPlayingCatalog((Activity) adapter.getContext(), catalog);
    }
}
