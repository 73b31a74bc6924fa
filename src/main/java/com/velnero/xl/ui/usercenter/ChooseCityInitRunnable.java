package com.velnero.xl.ui.usercenter;

/**
 * Runnable that starts the server fetch of the city list on the activity when it runs.
 */
class ChooseCityInitRunnable implements Runnable {
    final ChooseCityActivity_ activity;

    ChooseCityInitRunnable(ChooseCityActivity_ activity) {
        this.activity = activity;
    }

    public void run() {
        activity.superFetchCities();
    }
}
