/*
 * Stores a received location on the list view so later tab-1 page requests can use it; it does not
 * start a load itself.
 */
package com.velnero.xl.ui.talk;

import com.velnero.xl.domain.GeoLocation;
import com.velnero.xl.utils.LocationHelper;

class TalkLocationCallback extends LocationHelper.LocationCallback {
    final TalkListView talkListView;

    TalkLocationCallback(TalkListView talkListView) {
        this.talkListView = talkListView;
    }

    @Override
    public void onLocationReceived(GeoLocation location) {
        this.talkListView.location = location;
    }
}
