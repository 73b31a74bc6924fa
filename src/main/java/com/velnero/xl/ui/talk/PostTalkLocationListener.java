/*
 * Receives the result of a location request for the post screen. A fix fills the location text
 * with its address and stores the GeoLocation on the activity, while a failure shows a toast and
 * unchecks the location switch.
 */
package com.velnero.xl.ui.talk;

import com.velnero.xl.domain.GeoLocation;
import com.velnero.xl.utils.LocationHelper;

class PostTalkLocationListener
        extends LocationHelper.LocationCallback {

    final PostTalkActivity activity;

    PostTalkLocationListener(final PostTalkActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onLocationReceived(final GeoLocation location) {
        this.activity.locationView.setText(location.getAddress());
        this.activity.location = location;
    }

    @Override
    public void onLocationFailed() {
        this.activity.showToast("定位失败...");
        this.activity.showLocationSwitch.setChecked(false);
    }

}
