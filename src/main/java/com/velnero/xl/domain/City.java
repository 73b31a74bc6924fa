/*
 * Stores a city in the "city" table and passes it between components as a Parcelable; compareTo
 * orders cities by index letter, then pinyin.
 */
package com.velnero.xl.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A city with its pinyin and its index letter ("#" when it has no pinyin); sorted by index
 * letter, then pinyin.
 */
@DatabaseTable(tableName = "city")
public class City implements Comparable<City>, Parcelable {
    /**
     * Generated by ORMLite on insert and carried through the Parcel, but no getter exposes it.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String name;
    @DatabaseField
    private String pinyin;
    @DatabaseField
    private String index;

    public City() {
    }

    protected City(Parcel in) {
        id = in.readInt();
        name = in.readString();
        pinyin = in.readString();
        index = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeString(name);
        out.writeString(pinyin);
        out.writeString(index);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<City> CREATOR = new Creator<City>() {
        @Override
        public City createFromParcel(Parcel in) {
            return new City(in);
        }

        @Override
        public City[] newArray(int size) {
            return new City[size];
        }
    };

    @Override
    public int compareTo(City other) {
        // String.valueOf turns a null index or pinyin into the text "null" instead of throwing.
        // The comparison is by char code, so "#" (35) sorts before "A" (65), and a null index,
        // read as "null", sorts after the capital letters.
        int result = String.valueOf(index).compareTo(String.valueOf(other.index));
        return result != 0 ? result : String.valueOf(pinyin).compareTo(String.valueOf(other.pinyin));
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }
}
