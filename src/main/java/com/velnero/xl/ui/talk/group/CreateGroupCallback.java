/*
 * Receives a location fix from LocationHelper and stores it on the owning CreateGroupActivity,
 * replacing any earlier fix on each callback.
 */
package com.velnero.xl.ui.talk.group;

import com.velnero.xl.domain.GeoLocation;
import com.velnero.xl.utils.LocationHelper;

class CreateGroupCallback extends LocationHelper.LocationCallback {

    final CreateGroupActivity activity;

    CreateGroupCallback(CreateGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationReceived(GeoLocation location) {
        activity.location = location;
    }
}
