/*
 * Item-click listener for the sectioned city list. A row click looks up the City in the activity's
 * adapter by section and row position, then passes it to finishWithCity.
 */
package com.velnero.xl.ui.usercenter;

import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.extras.pinnedheaderlistview.PinnedHeaderListView;
import com.velnero.xl.domain.City;

class ChooseCityItemClickListener extends PinnedHeaderListView.OnItemClickListener {
    final ChooseCityActivity activity;

    ChooseCityItemClickListener(ChooseCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int section, int position,
            long id) {
        // Both indices are passed because the adapter is addressed by section and position
        // together.
        City city = activity.adapter.getItem(section, position);
        activity.finishWithCity(city);
    }

    // Clicks on section headers are ignored.
    @Override
    public void onSectionClick(AdapterView<?> parent, View view, int section, long id) {

    }
}
