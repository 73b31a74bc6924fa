package com.handmark.pulltorefresh.library.extras.pinnedheaderlistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Stand-in for the PullToRefresh library's sectioned adapter: subclasses describe sections and
 * their items; this flattens them into list rows, one header row before each section's items.
 */
public abstract class SectionedBaseAdapter extends BaseAdapter {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract Object getItem(int section, int position);

    public abstract long getItemId(int section, int position);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    @Override
    public final int getCount() {
        int count = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            count += 1 + getCountForSection(section);
        }
        return count;
    }

    /** The section that holds the given list row. */
    final int getSectionForPosition(int row) {
        int start = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            int end = start + 1 + getCountForSection(section);
            if (row < end) {
                return section;
            }
            start = end;
        }
        return -1;
    }

    /** The item's position within its section, or -1 for a header row. */
    final int getPositionInSectionForPosition(int row) {
        int start = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            int end = start + 1 + getCountForSection(section);
            if (row < end) {
                return row - start - 1;
            }
            start = end;
        }
        return -1;
    }

    final boolean isSectionHeader(int row) {
        return getPositionInSectionForPosition(row) == -1;
    }

    @Override
    public final Object getItem(int row) {
        int position = getPositionInSectionForPosition(row);
        return position == -1 ? null : getItem(getSectionForPosition(row), position);
    }

    @Override
    public final long getItemId(int row) {
        int position = getPositionInSectionForPosition(row);
        return position == -1 ? -1 : getItemId(getSectionForPosition(row), position);
    }

    @Override
    public final View getView(int row, View convertView, ViewGroup parent) {
        int section = getSectionForPosition(row);
        int position = getPositionInSectionForPosition(row);
        if (position == -1) {
            return getSectionHeaderView(section, convertView, parent);
        }
        return getItemView(section, position, convertView, parent);
    }

    @Override
    public final int getItemViewType(int row) {
        return isSectionHeader(row) ? TYPE_HEADER : TYPE_ITEM;
    }

    /**
     * Always two view types, header and item, unlike the library, where subclasses can declare
     * further header and item view types.
     */
    @Override
    public final int getViewTypeCount() {
        return 2;
    }
}
