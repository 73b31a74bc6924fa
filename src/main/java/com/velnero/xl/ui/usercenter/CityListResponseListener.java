/*
 * Network response listener that hands a fetched city list to ChooseCityActivity for display; a
 * null response never reaches the activity.
 */
package com.velnero.xl.ui.usercenter;

import com.android.volley.Response;
import com.velnero.xl.domain.City;

import java.util.ArrayList;

class CityListResponseListener implements Response.Listener<ArrayList<City>> {

    final ChooseCityActivity activity;

    CityListResponseListener(ChooseCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ArrayList<City> response) {
        if (response != null) {
            activity.showCities(response);
        }
    }

}
