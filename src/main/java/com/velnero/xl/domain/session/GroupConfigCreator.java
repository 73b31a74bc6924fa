/*
 * Parcelable.Creator for GroupConfig: createFromParcel and newArray forward to helpers that call
 * the package-visible Parcel constructor or allocate an array of null slots.
 */
package com.velnero.xl.domain.session;

import android.os.Parcel;
import android.os.Parcelable;

final class GroupConfigCreator implements Parcelable.Creator<GroupConfig> {

    @Override
    public GroupConfig createFromParcel(Parcel source) {
        return readGroupConfig(source);
    }

    @Override
    public GroupConfig[] newArray(int size) {
        return newGroupArray(size);
    }

    public GroupConfig readGroupConfig(final Parcel in) {
        return new GroupConfig(in);
    }

    public GroupConfig[] newGroupArray(final int size) {
        return new GroupConfig[size];
    }
}
