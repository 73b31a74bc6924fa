/*
 * Stores a downloaded audio as a row of the download table, reusing the catalog's fields and
 * parcel reading, with the catalog's action URL serving as the download URL.
 */
package com.velnero.xl.domain;

import android.os.Parcel;

import com.j256.ormlite.table.DatabaseTable;

/**
 * A downloaded audio; its id is the catalog id.
 */
@DatabaseTable(tableName = "download")
public class DownloadItem extends Catalog {

    public DownloadItem() {
    }

    protected DownloadItem(Parcel in) {
        super(in);
    }

    /**
     * The download URL is the catalog's action URL, because this class declares no column of its
     * own.
     */
    public String getUrl() {
        return getActionUrl();
    }

    /**
     * Lets Android rebuild a DownloadItem, rather than a plain catalog, from a parcel.
     */
    public static final Creator<DownloadItem> CREATOR = new Creator<DownloadItem>() {
        @Override
        public DownloadItem createFromParcel(Parcel in) {
            return new DownloadItem(in);
        }

        @Override
        public DownloadItem[] newArray(int size) {
            return new DownloadItem[size];
        }
    };
}
