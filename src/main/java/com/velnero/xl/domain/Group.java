package com.velnero.xl.domain;

/**
 * A group as GroupApi.parseGroup fills it, on the catalog fields: title is the name, desc the
 * image URL, imageUrl the type name, smallImageUrl the address, author the member count,
 * authorAvatar the holder's name and tags the member avatars. checked: I hold the group;
 * pinned: I am a member; total: the reject flag.
 */
public class Group extends Catalog {
    private boolean checked;
    private boolean pinned;
    private int total;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
