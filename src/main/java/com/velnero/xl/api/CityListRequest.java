/*
 * Fetches the city name list and turns each name into a City with a pinyin spelling and an index
 * letter. It sorts the cities and replaces the local City table with them. parseResponse hands off
 * to parseCityList, whose list goes to the listener. The database rewrite happens during parsing,
 * before the listener sees the data.
 */
package com.velnero.xl.api;

import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.TableUtils;
import com.velnero.xl.MyApplication_;
import com.velnero.xl.api.net.BaseApiRequest;
import com.velnero.xl.api.net.ErrorHandler;
import com.velnero.xl.api.net.ResponseParser;
import com.velnero.xl.dao.DatabaseHelper;
import com.velnero.xl.domain.City;
import com.velnero.xl.utils.PinyinUtils;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;

final class CityListRequest extends BaseApiRequest {
	CityListRequest(String url, Listener cityListener, ErrorHandler errorListener) {
		super(url, cityListener, errorListener);
	}

	@Override
	public Object parseResponse(String response) throws Exception {
		return parseCityList(response);
	}

	public ArrayList<City> parseCityList(String response) throws Exception {
		JSONArray jCityList = ResponseParser.parseJsonOrThrow(response, "citys").optJSONArray("listArea");
		// No cities returns null and leaves the stored City table as it was.
		if (jCityList == null || jCityList.length() == 0) {
			return null;
		}
		int len = jCityList.length();
		ArrayList<City> list = new ArrayList<City>(len);
		for (int i = 0; i < len; i++) {
			City city = new City();
			String name = jCityList.getString(i);
			city.setName(name);
			city.setPinyin(PinyinUtils.toPinyin(name));
			String py = city.getPinyin();
			// The index is the first pinyin character upper-cased, for example pinyin beijing
			// gives B; an empty or null pinyin goes under #.
			if (TextUtils.isEmpty(py)) {
				city.setIndex("#");
			} else {
				city.setIndex(py.substring(0, 1).toUpperCase());
			}
			list.add(city);
		}
		// Uses City's natural ordering, so City must be Comparable for this to work.
		Collections.sort(list);
		DatabaseHelper databaseHelper = DatabaseHelper.getInstance(MyApplication_.getInstance());
		Dao dao = databaseHelper.getDao(City.class);
		// The table is emptied first so it holds only this response's cities, which are then
		// inserted one by one in sorted order.
		TableUtils.clearTable(databaseHelper.getConnectionSource(), City.class);
		for (City city : list) {
			dao.create(city);
		}
		return list;
	}
}
