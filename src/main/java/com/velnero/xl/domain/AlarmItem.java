/*
 * Holds one alarm as an ORMLite row in the "alarm" table that also travels between components as a
 * Parcelable. Static mask helpers read and edit the weekday bits. getNextAlarmTime turns hour,
 * minute and mask into the next epoch-millisecond trigger. createPendingIntent builds the
 * broadcast, keyed by the alarm's id, for that trigger.
 */
package com.velnero.xl.domain;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.velnero.xl.R;

import java.util.Calendar;

/**
 * A music alarm. dayRepeat is a mask with bit 0 for Monday up to bit 6 for Sunday; 0 rings once.
 * icon is a drawable id, musicId the catalog id of the (downloaded) music.
 */
@DatabaseTable(tableName = "alarm")
public class AlarmItem implements Parcelable {
    /**
     * All seven bits 0 to 6 set, Monday through Sunday.
     */
    private static final int EVERYDAY = 0x7f;

    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String name;
    @DatabaseField
    private int hour;
    @DatabaseField
    private int minute;
    @DatabaseField
    private int dayRepeat;
    @DatabaseField
    private int icon;
    @DatabaseField
    private int musicId;
    @DatabaseField
    private String musicTitle;
    @DatabaseField
    private String musicUrl;
    @DatabaseField
    private boolean open;

    /**
     * A new alarm defaults to the current hour and minute and the default icon, with no repeat
     * days and open false.
     */
    public AlarmItem() {
        Calendar now = Calendar.getInstance();
        hour = now.get(Calendar.HOUR_OF_DAY);
        minute = now.get(Calendar.MINUTE);
        icon = defaultIcon();
    }

    /**
     * Reads fields in the same order writeToParcel writes them, so a new field must go in at the
     * same place in both; open travels as 1 or 0.
     */
    protected AlarmItem(Parcel in) {
        id = in.readInt();
        name = in.readString();
        hour = in.readInt();
        minute = in.readInt();
        dayRepeat = in.readInt();
        icon = in.readInt();
        musicId = in.readInt();
        musicTitle = in.readString();
        musicUrl = in.readString();
        open = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeString(name);
        out.writeInt(hour);
        out.writeInt(minute);
        out.writeInt(dayRepeat);
        out.writeInt(icon);
        out.writeInt(musicId);
        out.writeString(musicTitle);
        out.writeString(musicUrl);
        out.writeInt(open ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AlarmItem> CREATOR = new Creator<AlarmItem>() {
        @Override
        public AlarmItem createFromParcel(Parcel in) {
            return new AlarmItem(in);
        }

        @Override
        public AlarmItem[] newArray(int size) {
            return new AlarmItem[size];
        }
    };

    /**
     * day is a bit index from 0 (Monday) to 6 (Sunday); for example hasDay(0x05, 2) is true
     * because 0x05 sets Monday and Wednesday.
     */
    public static boolean hasDay(int mask, int day) {
        return (mask & (1 << day)) != 0;
    }

    /**
     * Setting a bit that is already set leaves the mask unchanged: withDay(1, 0) stays 1, while
     * withDay(1, 2) gives 5.
     */
    public static int withDay(int mask, int day) {
        return mask | (1 << day);
    }

    public static int withoutDay(int mask, int day) {
        return mask & ~(1 << day);
    }

    public static int defaultIcon() {
        return R.drawable.ic_alarm_1;
    }

    /**
     * The broadcast NotificationReceiver turns into the alarm action; one per alarm id.
     */
    public static PendingIntent createPendingIntent(Context context, AlarmItem item) {
        Intent intent = new Intent("com.velnero.xl.action_alarm");
        intent.putExtra("alarmId", item.getId());
        // The alarm id is the request code, so each alarm gets its own PendingIntent, and
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing one with the same id.
        return PendingIntent.getBroadcast(context, item.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * The first moment after now at hour:minute on a repeat day (any day when it rings once).
     */
    public long getNextAlarmTime() {
        // Starts from today at hour:minute with seconds cleared, then moves one day at a time
        // until the candidate is later than now and falls on an allowed day. For example, on a
        // Wednesday at 10:00, an alarm at 09:00 with mask 1 (Monday only) skips today because that
        // time has passed, then skips Thursday to Sunday, and returns next Monday at 09:00, where
        // Calendar's 2 gives (2 + 5) % 7 = bit 0.
        Calendar time = Calendar.getInstance();
        long now = time.getTimeInMillis();
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, minute);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        // Calendar counts Sunday as 1 and Monday as 2; the mask starts at Monday.
        while (time.getTimeInMillis() <= now
                || !(isNoRepeat() || hasDay(dayRepeat, (time.get(Calendar.DAY_OF_WEEK) + 5) % 7))) {
            time.add(Calendar.DAY_OF_MONTH, 1);
        }
        return time.getTimeInMillis();
    }

    public long getNextTime() {
        return getNextAlarmTime();
    }

    public boolean isNoRepeat() {
        return dayRepeat == 0;
    }

    public boolean isOneShot() {
        return isNoRepeat();
    }

    public boolean isEveryday() {
        return dayRepeat == EVERYDAY;
    }

    /**
     * Copies id as well, so afterwards this item equals the source.
     */
    public void copyFrom(AlarmItem other) {
        id = other.id;
        name = other.name;
        hour = other.hour;
        minute = other.minute;
        dayRepeat = other.dayRepeat;
        icon = other.icon;
        musicId = other.musicId;
        musicTitle = other.musicTitle;
        musicUrl = other.musicUrl;
        open = other.open;
    }

    @Override
    public boolean equals(Object o) {
        // Equality and hash use only id, so two alarms with the same id match whatever their
        // times, and items that still carry id 0 all match each other.
        return o instanceof AlarmItem && ((AlarmItem) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getDayRepeat() {
        return dayRepeat;
    }

    public void setDayRepeat(int dayRepeat) {
        this.dayRepeat = dayRepeat;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getMusicId() {
        return musicId;
    }

    public int getCatalogId() {
        return musicId;
    }

    public void setMusicId(int musicId) {
        this.musicId = musicId;
    }

    public String getMusicTitle() {
        return musicTitle;
    }

    public void setMusicTitle(String musicTitle) {
        this.musicTitle = musicTitle;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    /**
     * Writes the same field as setOpen.
     */
    public void setEnabled(boolean open) {
        this.open = open;
    }
}
