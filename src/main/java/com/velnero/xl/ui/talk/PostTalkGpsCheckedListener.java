/*
 * Reacts to the location switch. Turning it on starts locating only when location services are
 * enabled; otherwise it shows a toast and flips the switch back off. Turning it off resets the
 * location text.
 */
package com.velnero.xl.ui.talk;

import android.widget.CompoundButton;

import com.velnero.xl.utils.LocationHelper;

class PostTalkGpsCheckedListener
        implements CompoundButton.OnCheckedChangeListener {

    final PostTalkActivity activity;

    PostTalkGpsCheckedListener(final PostTalkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(final CompoundButton button, final boolean checked) {
        if (checked) {
            if (LocationHelper.isLocationEnabled(this.activity)) {
                this.activity.locateUser();
            } else {
                this.activity.showToast("请打开GPS定位");
                // Resetting the switch keeps it from showing as on while no location can be
                // obtained.
                this.activity.showLocationSwitch.setChecked(false);
            }
        } else {
            this.activity.locationView.setText("保密");
        }
    }

}
