package com.velnero.xl.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A row of the play history: the catalog plus the time it was last played (ms).
 */
@DatabaseTable(tableName = "play_list")
public class PlayListItem extends Catalog {
    @DatabaseField
    private long playTime;

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public long getUnitSuffix() {
        return playTime;
    }
}
