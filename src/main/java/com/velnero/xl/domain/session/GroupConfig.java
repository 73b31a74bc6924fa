/*
 * Holds a type list as parallel id and name arrays, with a default type id, a default image string
 * and a need-check integer. It is filled either from JSON by loadFromJson or from a Parcel by the
 * protected constructor that GroupConfigCreator calls. Name and id lookups scan both arrays by
 * index, so both arrays must be set and of equal length before use.
 */
package com.velnero.xl.domain.session;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupConfig implements Parcelable {
    /**
     * Parallel to typeIds: index i in both arrays describes the same type.
     */
    private String[] typeNames;
    private int[] typeIds;
    private int defaultTypeId;
    private String defaultImg;
    private int defaultNeedCheck;

    public GroupConfig() {
    }

    public String[] getTypeNames() {
        return typeNames;
    }

    public void setTypeNames(String[] typeNames) {
        this.typeNames = typeNames;
    }

    public int[] getTypeIds() {
        return typeIds;
    }

    public void setTypeIds(int[] typeIds) {
        this.typeIds = typeIds;
    }

    public int getDefaultTypeId() {
        return defaultTypeId;
    }

    /**
     * Walks typeNames by index and reads typeIds at the same index, returning null when no id
     * equals defaultTypeId; for example ids {3, 7}, names {A, B} and default 7 give B.
     */
    public String getDefaultTypeName() {
        for (int i = 0; i < typeNames.length; i++) {
            if (typeIds[i] == defaultTypeId) {
                return typeNames[i];
            }
        }
        return null;
    }

    public void setDefaultTypeId(int defaultTypeId) {
        this.defaultTypeId = defaultTypeId;
    }

    public String getDefaultImg() {
        return defaultImg;
    }

    public void setDefaultImg(String defaultImg) {
        this.defaultImg = defaultImg;
    }

    public int getDefaultNeedCheck() {
        return defaultNeedCheck;
    }

    public void setDefaultNeedCheck(int defaultNeedCheck) {
        this.defaultNeedCheck = defaultNeedCheck;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order must match the read order in the Parcel constructor exactly, since
        // Parcel values carry no names.
        out.writeStringArray(typeNames);
        out.writeIntArray(typeIds);
        out.writeInt(defaultTypeId);
        out.writeString(defaultImg);
        out.writeInt(defaultNeedCheck);
    }

    public static final Creator<GroupConfig> CREATOR = new GroupConfigCreator();

    protected GroupConfig(Parcel in) {
        typeNames = in.createStringArray();
        typeIds = in.createIntArray();
        defaultTypeId = in.readInt();
        defaultImg = in.readString();
        defaultNeedCheck = in.readInt();
    }

    /**
     * Throws JSONException if any of the four top-level keys, or an item's id or name, is missing
     * or has the wrong type. Fields assigned before the failure keep their new values.
     */
    public void loadFromJson(JSONObject data) throws JSONException {
        setDefaultTypeId(data.getInt("defaultTypeId"));
        JSONArray array = data.getJSONArray("typList");
        typeIds = new int[array.length()];
        typeNames = new String[array.length()];

        JSONObject item;
        for (int i = 0, l = array.length(); i < l; i++) {
            item = array.getJSONObject(i);
            typeIds[i] = item.getInt("id");
            typeNames[i] = item.getString("name");
        }

        setDefaultImg(data.getString("defaultImg"));
        setDefaultNeedCheck(data.getInt("defaultNeedCheck"));
    }

    /**
     * Returns the id at the first index whose name equals typeName, or defaultTypeId when none
     * matches, including when typeName is null.
     */
    public int getTypeIdByName(String typeName) {
        for (int k = 0; k < typeNames.length; k++) {
            if (typeNames[k].equals(typeName)) {
                return typeIds[k];
            }
        }
        return defaultTypeId;
    }
}
