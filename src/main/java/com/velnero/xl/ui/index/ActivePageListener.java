/*
 * Keeps the active pager's dot indicator in step with the selected page. It folds the looping
 * pager's position back into the real page range, e.g. with 3 real pages, position 7 gives 7 % 3 =
 * 1.
 */
package com.velnero.xl.ui.index;

import com.velnero.xl.ui.comm.viewpager.InfinitePagerAdapter;
import com.velnero.xl.utils.SimplePageChangeListener;

class ActivePageListener extends SimplePageChangeListener {
    final IndexFragment owner;

    ActivePageListener(IndexFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageSelected(int position) {
        InfinitePagerAdapter adapter = (InfinitePagerAdapter) owner.activePager.getAdapter();
        owner.activePagerIndicator.setCurrentItem(position % adapter.getRealCount());
    }
}
