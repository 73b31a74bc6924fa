package com.velnero.xl.ui.usercenter;

import com.velnero.xl.domain.PlayListItem;

import java.util.Comparator;

class PlayListDurationComparator implements Comparator<PlayListItem> {

    final PlayListActivity activity;

    PlayListDurationComparator(PlayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(PlayListItem first, PlayListItem second) {
        return compareDescending(first, second);
    }

    // Larger values sort first.
    public int compareDescending(PlayListItem item1, PlayListItem item2) {
        // Example: item1 at 3 and item2 at 7 place item2 first. Comparing as long keeps
        // millisecond gaps from overflowing an int.
        return Long.valueOf(item2.getUnitSuffix()).compareTo(item1.getUnitSuffix());
    }
}
