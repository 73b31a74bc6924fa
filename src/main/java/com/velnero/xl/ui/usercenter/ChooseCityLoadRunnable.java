/*
 * Runnable that, when run, passes the city list captured at construction to the activity's
 * superShowCities.
 */
package com.velnero.xl.ui.usercenter;

import java.util.List;

class ChooseCityLoadRunnable implements Runnable {
    final ChooseCityActivity_ activity;
    final List list;

    ChooseCityLoadRunnable(ChooseCityActivity_ activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    public void run() {
        activity.superShowCities(list);
    }
}
