/*
 * Groups cities into sections keyed by each city's getIndex value for a pinned-header list, and
 * maps each section key to its first row in the flattened list. The constructor groups the cities,
 * builds the key index and picks the header color by color mode. Item and header views then read
 * sections by group and child. Each section is a map holding a "key" string and a "lists" city
 * list, read back with casts.
 */
package com.velnero.xl.ui.city;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.extras.pinnedheaderlistview.SectionedBaseAdapter;
import com.velnero.xl.R;
import com.velnero.xl.domain.City;
import com.velnero.xl.theme.PrefsHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CityListAdapter extends SectionedBaseAdapter {

    /**
     * Sorted by key; each entry holds "key" and "lists".
     */
    private final List<android.support.v4.util.ArrayMap<String, Object>> sections;
    /**
     * Maps a section key to its flat row position, counting header rows.
     */
    private android.support.v4.util.ArrayMap<String, Integer> sectionIndex;
    private String[] sectionKeys;
    private final List<City> cities;

    private final LayoutInflater inflater;
    private int horizontalPadding;
    /**
     * Night color when the color mode is 1, otherwise the day color.
     */
    private int headerColor;

    private Activity activity;

    public CityListAdapter(Activity activity, List<City> cities) {
        this.activity = activity;
        // sections must exist before buildSectionIndex, which reads it.
        this.sections = groupCitiesBySection(cities);
        this.cities = cities;
        buildSectionIndex(sections);
        this.inflater = activity.getLayoutInflater();
        horizontalPadding = activity.getResources().getDimensionPixelOffset(R.dimen.app_margin_horizontal);
        headerColor = activity.getResources().getColor(R.color.text_color_day_lv3);
        if (PrefsHelper.DevicePrefs.getColorMode() == 1) {
            headerColor = activity.getResources().getColor(R.color.text_color_night_lv3);
        }
    }

    /**
     * Offsets count one header row plus the section's cities: with section A of 3 cities and B of
     * 2, A maps to 0 and B to 0 + 1 + 3 = 4.
     */
    private void buildSectionIndex(List<android.support.v4.util.ArrayMap<String, Object>> sections) {
        sectionIndex = new android.support.v4.util.ArrayMap<String, Integer>(sections.size());
        sectionKeys = new String[sections.size()];
        List<Integer> sectionOffset = new ArrayList<Integer>();
        for (int i = 0; i < sections.size(); i++) {
            android.support.v4.util.ArrayMap<String, Object> section = sections.get(i);
            String sectionKey = (String) section.get("key");
            sectionKeys[i] = sectionKey;
            ArrayList<City> lists = (ArrayList<City>) section.get("lists");
            int offset = 0;
            if (i != 0) {
                offset = sectionOffset.get(i - 1);
            }
            sectionIndex.put(sectionKey, offset);
            // the next section starts after this section's header row and its cities
            sectionOffset.add(offset + 1 + lists.size());
        }
    }

    @NonNull
    private ArrayList<android.support.v4.util.ArrayMap<String, Object>> groupCitiesBySection(List<City> cities) {
        ArrayList<android.support.v4.util.ArrayMap<String, Object>> sections = new ArrayList<android.support.v4.util.ArrayMap<String, Object>>();
        // TreeMap keeps keys in natural String order, so sections come out sorted. A null key from
        // getIndex would throw NullPointerException here.
        Map<String, List<City>> cityIndexes = new TreeMap<String, List<City>>();

        for (City city : cities) {
            // Cities keep their input order within a section.
            String groupBy = city.getIndex();
            if (cityIndexes.containsKey(groupBy)) {
                List<City> existedList = cityIndexes.get(groupBy);
                existedList.add(city);
                cityIndexes.put(groupBy, existedList);
            } else {
                List<City> newList = new ArrayList<City>();
                newList.add(city);
                cityIndexes.put(groupBy, newList);
            }
        }

        for (Map.Entry<String, List<City>> cityList : cityIndexes.entrySet()) {
            android.support.v4.util.ArrayMap<String, Object> section = new android.support.v4.util.ArrayMap<String, Object>();
            section.put("key", cityList.getKey());
            section.put("lists", cityList.getValue());
            sections.add(section);
        }

        return sections;
    }

    /**
     * Unchecked casts. group and child must be in range, or the list lookup throws.
     */
    public City getCity(int group, int child) {
        return (City) (((List) (sections.get(group).get("lists"))).get(child));
    }

    @Override
    public int getSectionCount() {
        return sections.size();
    }

    @Override
    public int getCountForSection(int group) {
        return ((List) sections.get(group).get("lists")).size();
    }

    @Override
    public City getItem(int group, int child) {
        return getCity(group, child);
    }

    @Override
    public long getItemId(int group, int child) {
        // Ids are always 0.
        return 0;
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        TextView itemView = null;
        if (convertView == null) {
            // New rows are left-aligned, with the app's horizontal margin as side padding.
            // Recycled rows keep those settings.
            itemView = (TextView) inflater.inflate(R.layout.v_bottom_dialog_line, parent, false);
            itemView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            itemView.setPadding(horizontalPadding, 0, horizontalPadding, 0);
        } else {
            itemView = (TextView) convertView;
        }
        City city = getCity(section, position);
        itemView.setText(city.getName());
        // The City is stored as the tag, for whoever handles the click.
        itemView.setTag(city);
        return itemView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The background color is set only on new headers; recycled headers keep the color
            // they were made with.
            convertView = inflater.inflate(R.layout.v_catalogs_section_header, parent, false);
            convertView.setBackgroundColor(headerColor);
        }
        TextView title = (TextView) convertView.findViewById(R.id.titleView);
        title.setText((String) (sections.get(section).get("key")));
        return convertView;
    }

    /**
     * Returns the field itself, not a copy.
     */
    public android.support.v4.util.ArrayMap<String, Integer> getSectionIndex() {
        return sectionIndex;
    }

    public String[] getSectionKeys() {
        return sectionKeys;
    }

    public List<City> getCities() {
        return cities;
    }

}
