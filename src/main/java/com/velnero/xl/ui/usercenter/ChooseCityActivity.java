/*
 * Screen that lets the user pick a city from an alphabetised list with a letter scroll bar, and
 * hands the chosen city back to whoever started it. Once views are bound, init attaches the letter
 * bar listener and calls loadCities, which reads every stored City off the main thread, passes the
 * list to showCities on the UI thread, and then calls fetchCities to request the city list from
 * the server. finishWithCity puts a City into a RESULT_OK intent and closes the screen. onDestroy
 * cancels requests tagged CITY_LIST.
 */
package com.velnero.xl.ui.usercenter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.handmark.pulltorefresh.library.extras.pinnedheaderlistview.PinnedHeaderListView;
import com.j256.ormlite.dao.Dao;
import com.velnero.xl.R;
import com.velnero.xl.api.UserApi;
import com.velnero.xl.dao.DatabaseHelper;
import com.velnero.xl.domain.City;
import com.velnero.xl.ui.city.CityListAdapter;
import com.velnero.xl.ui.comm.AlphabetScrollBar;
import com.velnero.xl.ui.comm.BaseActivity;
import com.velnero.xl.utils.Logger;
import com.velnero.xl.utils.volley.RequestManager;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import java.sql.SQLException;
import java.util.List;

/**
 * 选择城市
 */
@EActivity(R.layout.a_citys)
public class ChooseCityActivity extends BaseActivity {

    @ViewById PinnedHeaderListView cityListView;
    @ViewById AlphabetScrollBar alphabetScrollBar;

    @SystemService LayoutInflater inflater;

    CityListAdapter adapter;
    /**
     * Maps each section key to a list position. It is taken from the adapter each time a non-empty
     * list is shown and stays null until then.
     */
    android.support.v4.util.ArrayMap<String, Integer> letterIndex;

    @AfterViews
    void init() {
        alphabetScrollBar.setOnTouchBarListener(new CityLetterListener(this));
        loadCities();
    }

    @Background
    void loadCities() {
        try {
            // A SQLException from getDao or queryForAll is only logged. In that case neither
            // showCities nor fetchCities runs for this load.
            Dao<City, Integer> cityDao = DatabaseHelper.getInstance(this).getDao(City.class);
            List<City> cities = cityDao.queryForAll();
            // showCities is queued before fetchCities, so stored cities reach the screen before
            // the server request starts.
            showCities(cities);
            fetchCities();
        } catch (SQLException e) {
            Logger.error(e.getMessage(), e);
        }
    }

    @UiThread
    void fetchCities() {
        UserApi.fetchCityList(new CityListResponseListener(this), new ChooseCityErrorHandler(this, this));
    }

    @UiThread
    void showCities(List<City> cities) {
        // An empty list changes nothing: the old adapter, listener and scroll bar state stay as
        // they were. A non-empty list builds a fresh adapter and section keys each time.
        if (!cities.isEmpty()) {
            adapter = new CityListAdapter(this, cities);
            letterIndex = adapter.getSectionIndex();
            alphabetScrollBar.setKeyword(adapter.getSectionKeys());
            if (alphabetScrollBar.getVisibility() != View.VISIBLE)
                alphabetScrollBar.setVisibility(View.VISIBLE);
            cityListView.setAdapter(adapter);
            cityListView.setOnItemClickListener(new ChooseCityItemClickListener(this));
        }
    }

    void finishWithCity(City city) {
        Intent intent = new Intent();
        // Callers read the picked City from the result intent under the key xfn_extra.
        intent.putExtra("xfn_extra", city);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Drops any requests still queued under the CITY_LIST tag when the screen is torn down.
        RequestManager.cancelRequests("CITY_LIST");
        super.onDestroy();
    }

}
